/*
 * Holds one timestamped set of power readings as double values rather than text: ONT transmit and
 * receive, and OLT receive and transmit.
 */
package com.huawei.cloudsop.wbassuranlywebsite.model;

public class OntPowers {
    private long time;

    /**
     * A double field defaults to 0.0, so a reading that was never set comes back as 0.0, not as
     * absent.
     */
    private double txPower;

    private double rxPower;

    private double oltRxPower;

    private double oltTxPower;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public double getTxPower() {
        return txPower;
    }

    public void setTxPower(double txPower) {
        this.txPower = txPower;
    }

    public double getRxPower() {
        return rxPower;
    }

    public void setRxPower(double rxPower) {
        this.rxPower = rxPower;
    }

    public double getOltRxPower() {
        return oltRxPower;
    }

    public void setOltRxPower(double oltRxPower) {
        this.oltRxPower = oltRxPower;
    }

    public double getOltTxPower() {
        return oltTxPower;
    }

    public void setOltTxPower(double oltTxPower) {
        this.oltTxPower = oltTxPower;
    }
}
