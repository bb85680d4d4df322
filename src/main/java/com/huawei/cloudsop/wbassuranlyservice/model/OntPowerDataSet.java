/*
 * Mutable bean for one sample: a long time, an ONT id and three power readings held as strings.
 */
package com.huawei.cloudsop.wbassuranlyservice.model;

/**
 * One optical power sample of an ONT.
 */
public class OntPowerDataSet {
    private long time;

    private String ontId;

    /**
     * Powers are strings, unlike the double fields of OntPowers, so moving a sample there means
     * parsing each value. For example, Double.parseDouble("-18.5") gives -18.5, while a null or
     * blank string throws.
     */
    private String txPower;

    private String rxPower;

    private String oltRxPower;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getOntId() {
        return ontId;
    }

    public void setOntId(String ontId) {
        this.ontId = ontId;
    }

    public String getTxPower() {
        return txPower;
    }

    public void setTxPower(String txPower) {
        this.txPower = txPower;
    }

    public String getRxPower() {
        return rxPower;
    }

    public void setRxPower(String rxPower) {
        this.rxPower = rxPower;
    }

    public String getOltRxPower() {
        return oltRxPower;
    }

    public void setOltRxPower(String oltRxPower) {
        this.oltRxPower = oltRxPower;
    }
}
