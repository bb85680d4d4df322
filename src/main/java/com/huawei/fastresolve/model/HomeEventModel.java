/*
 * Jackson-bound home event with a time, an event type and a description, all kept as strings.
 */
package com.huawei.fastresolve.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.Valid;

public class HomeEventModel {
    /**
     * 时间
     */
    private String time = null;

    /**
     * 事件类型
     */
    @Valid
    @JsonProperty("event-type")
    private String eventType = null;

    /**
     * 事件内容
     */
    @Valid
    @JsonProperty("event-description")
    private String eventDescription = null;

    public String getTime() {
        return time;
    }

    public String getEventType() {
        return eventType;
    }

    public String getEventDescription() {
        return eventDescription;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * The hyphenated names must match the field annotations for event-type and event-description
     * to bind on input.
     */
    @JsonProperty("event-type")
    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    @JsonProperty("event-description")
    public void setEventDescription(String eventDescription) {
        this.eventDescription = eventDescription;
    }
}
