/*
 * Query criteria combining a start and end time, an offset and limit, and OLT name, OLT IP and PON
 * name filters.
 */
package com.huawei.cloudsop.wbassuranlyservice.model;

public class WeakPowerFilter {
    /**
     * Every field is a wrapper or String, so a criterion left unset reads as null rather than 0.
     */
    private Long eventStartTime;

    private Long eventEndTime;

    /**
     * The setters accept any value, including negatives or an end time before the start time; no
     * range is checked here.
     */
    private Integer offset;

    private Integer limit;

    private String oltName;

    private String oltIp;

    private String ponName;

    public Long getEventStartTime() {
        return eventStartTime;
    }

    public void setEventStartTime(Long eventStartTime) {
        this.eventStartTime = eventStartTime;
    }

    public Long getEventEndTime() {
        return eventEndTime;
    }

    public void setEventEndTime(Long eventEndTime) {
        this.eventEndTime = eventEndTime;
    }

    public Integer getOffset() {
        return offset;
    }

    public void setOffset(Integer offset) {
        this.offset = offset;
    }

    public Integer getLimit() {
        return limit;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public String getOltName() {
        return oltName;
    }

    public void setOltName(String oltName) {
        this.oltName = oltName;
    }

    public String getOltIp() {
        return oltIp;
    }

    public void setOltIp(String oltIp) {
        this.oltIp = oltIp;
    }

    public String getPonName() {
        return ponName;
    }

    public void setPonName(String ponName) {
        this.ponName = ponName;
    }
}
