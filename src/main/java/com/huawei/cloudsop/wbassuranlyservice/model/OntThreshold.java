/*
 * Holds a lower and an upper bound as BigDecimal, each null until set.
 */
package com.huawei.cloudsop.wbassuranlyservice.model;

import java.math.BigDecimal;

/**
 * Receive power thresholds of an ONT.
 */
public class OntThreshold {
    /**
     * Nothing enforces rxPowerMin <= rxPowerMax, so a swapped pair is stored as given.
     */
    private BigDecimal rxPowerMin;

    private BigDecimal rxPowerMax;

    public BigDecimal getRxPowerMin() {
        return rxPowerMin;
    }

    public void setRxPowerMin(BigDecimal rxPowerMin) {
        this.rxPowerMin = rxPowerMin;
    }

    public BigDecimal getRxPowerMax() {
        return rxPowerMax;
    }

    public void setRxPowerMax(BigDecimal rxPowerMax) {
        this.rxPowerMax = rxPowerMax;
    }
}
