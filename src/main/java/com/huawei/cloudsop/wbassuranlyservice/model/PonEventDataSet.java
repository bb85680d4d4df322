/*
 * Holds one PON event row: name, status, location and cause as text, plus three timestamps (time,
 * eventTime and clearedTime). Each time field is a primitive long, so an unset one reads 0 and can
 * never be null.
 */
package com.huawei.cloudsop.wbassuranlyservice.model;

public class PonEventDataSet {
    /**
     * Separate from eventTime; the class never derives one from the other, so each must be set on
     * its own.
     */
    private long time;

    private String name;

    private String status;

    private String location;

    private long eventTime;

    private long clearedTime;

    private String cause;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public long getEventTime() {
        return eventTime;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public long getClearedTime() {
        return clearedTime;
    }

    public void setClearedTime(long clearedTime) {
        this.clearedTime = clearedTime;
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }
}
