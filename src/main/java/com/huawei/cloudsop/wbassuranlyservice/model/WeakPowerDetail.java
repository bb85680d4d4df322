/*
 * Groups, for one OLT address and PON port name, three lists of strings; the lists are stored by
 * reference and start null.
 */
package com.huawei.cloudsop.wbassuranlyservice.model;

import java.util.List;

public class WeakPowerDetail {
    private String oltIp;

    private String ponPortName;

    /**
     * The three lists are independent: nothing keeps them the same length or in matching order, so
     * a position in one need not match the same position in another.
     */
    private List<String> brokenOnuList;

    private List<String> brokenOnuSnList;

    private List<String> brokenOnuLoidList;

    public String getOltIp() {
        return oltIp;
    }

    public void setOltIp(String oltIp) {
        this.oltIp = oltIp;
    }

    public String getPonPortName() {
        return ponPortName;
    }

    public void setPonPortName(String ponPortName) {
        this.ponPortName = ponPortName;
    }

    public List<String> getBrokenOnuList() {
        return brokenOnuList;
    }

    public void setBrokenOnuList(List<String> brokenOnuList) {
        this.brokenOnuList = brokenOnuList;
    }

    public List<String> getBrokenOnuSnList() {
        return brokenOnuSnList;
    }

    public void setBrokenOnuSnList(List<String> brokenOnuSnList) {
        this.brokenOnuSnList = brokenOnuSnList;
    }

    public List<String> getBrokenOnuLoidList() {
        return brokenOnuLoidList;
    }

    public void setBrokenOnuLoidList(List<String> brokenOnuLoidList) {
        this.brokenOnuLoidList = brokenOnuLoidList;
    }
}
