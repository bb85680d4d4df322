package com.huawei.cloudsop.wbassuranlywebsite.model;

/**
 * Correlation rule between a root fault and a derived fault, and whether it is on.
 */
public class FaultCorrelationRule {
    private int rootFault;

    private int derivedFault;

    /**
     * The getIsOn and setIsOn pair yields the bean property isOn; a plain isOn() getter would name
     * it on instead.
     */
    private boolean isOn;

    public int getRootFault() {
        return rootFault;
    }

    public void setRootFault(int rootFault) {
        this.rootFault = rootFault;
    }

    public int getDerivedFault() {
        return derivedFault;
    }

    public void setDerivedFault(int derivedFault) {
        this.derivedFault = derivedFault;
    }

    public boolean getIsOn() {
        return isOn;
    }

    public void setIsOn(boolean isOn) {
        this.isOn = isOn;
    }
}
