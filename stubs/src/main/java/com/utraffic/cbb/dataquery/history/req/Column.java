/*
 * Stand-in for the history-query SDK's Column (outside code): an order-by column of a history
 * query; a plain bean sent as JSON (its fields are the JSON properties).
 */
package com.utraffic.cbb.dataquery.history.req;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class Column {
    private String name;

    private String type;

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }
}
