/*
 * Holds one sample of upload and download speed at a long timestamp. The speeds are kept as
 * strings, so callers parse or format them themselves.
 */
package com.huawei.cloudsop.wbassuranlywebsite.model;

public class SpeedAvg {
    private long time;

    private String upSpeed;

    private String downSpeed;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getUpSpeed() {
        return upSpeed;
    }

    public void setUpSpeed(String upSpeed) {
        this.upSpeed = upSpeed;
    }

    public String getDownSpeed() {
        return downSpeed;
    }

    public void setDownSpeed(String downSpeed) {
        this.downSpeed = downSpeed;
    }
}
