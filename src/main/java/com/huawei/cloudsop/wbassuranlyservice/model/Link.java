/*
 * Mutable bean for an edge between two LinkNode endpoints, with an id, an Integer range, a source
 * string, a Double accuracy and a Long time. Every field is independent and is set only through
 * its setter.
 */
package com.huawei.cloudsop.wbassuranlyservice.model;

public class Link {
    private String id;

    private LinkNode from;

    private LinkNode to;

    /**
     * Range, accuracy and time are boxed, so each stays null until set, and unboxing one before
     * then throws NullPointerException.
     */
    private Integer range;

    private String topoSrc;

    private Double accuracy;

    private Long time;

    /**
     * The accessor pair is named getID/setID rather than getId/setId, which matters to anything
     * that resolves properties by method name.
     */
    public String getID() {
        return id;
    }

    public void setID(String id) {
        this.id = id;
    }

    public LinkNode getFrom() {
        return from;
    }

    public void setFrom(LinkNode from) {
        this.from = from;
    }

    public LinkNode getTo() {
        return to;
    }

    public void setTo(LinkNode to) {
        this.to = to;
    }

    public Integer getRange() {
        return range;
    }

    public void setRange(Integer range) {
        this.range = range;
    }

    public String getTopoSrc() {
        return topoSrc;
    }

    public void setTopoSrc(String topoSrc) {
        this.topoSrc = topoSrc;
    }

    public Double getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(Double accuracy) {
        this.accuracy = accuracy;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }
}
