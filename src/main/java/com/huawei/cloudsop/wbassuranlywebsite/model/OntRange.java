/*
 * Pairs a resource instance id and a location String with an integer range for one ONT.
 */
package com.huawei.cloudsop.wbassuranlywebsite.model;

/**
 * Ranging distance of one ONT.
 */
public class OntRange {
    private long resInsId;

    private String location;

    /**
     * Primitive int, so it defaults to 0 when unset, and no bound or unit is enforced here.
     */
    private int range;

    public long getResInsId() {
        return resInsId;
    }

    public void setResInsId(long resInsId) {
        this.resInsId = resInsId;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getRange() {
        return range;
    }

    public void setRange(int range) {
        this.range = range;
    }
}
