package com.huawei.cloudsop.wbassuranlywebsite.model;

import java.util.List;

/**
 * Groups three lists of SpeedAvg, OntPowers and OntBipErrors entries. The lists are independent,
 * so their lengths and time points need not match, and each one is null until set.
 */
public class OntBipAndOpt {
    private List<SpeedAvg> avgSpeed;

    private List<OntPowers> ontPower;

    private List<OntBipErrors> bipError;

    public List<SpeedAvg> getAvgSpeed() {
        return avgSpeed;
    }

    public void setAvgSpeed(List<SpeedAvg> avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public List<OntPowers> getOntPower() {
        return ontPower;
    }

    public void setOntPower(List<OntPowers> ontPower) {
        this.ontPower = ontPower;
    }

    public List<OntBipErrors> getBipError() {
        return bipError;
    }

    public void setBipError(List<OntBipErrors> bipError) {
        this.bipError = bipError;
    }
}
