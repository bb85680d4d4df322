/*
 * Holds an immutable device filter whose monitored flag is range-checked when it is built.
 */
package com.huawei.puer.app.pathviewer.groupfault.util;

public class Filter {
    private String devID;
    private Integer ismonitored;
    private Integer createMode;
    public Filter(String devID, Integer ismonitored, Integer createMode) {
        super();
        // Rejects an ismonitored outside -1..1; a null ismonitored throws NullPointerException
        // when it is unboxed for the check.
        Validator.checkInputValue(ismonitored, -1, 1);
        this.devID = devID;
        this.ismonitored = ismonitored;
        this.createMode = createMode;
    }
    public boolean isNull() {
        // Both Integers are unboxed for the -1 comparison, so a null ismonitored or createMode
        // throws instead of returning.
        return devID == null && ismonitored == -1 && createMode == -1;
    }
    @Override
    public String toString() {
        return "Filter [devID=" + devID + ", ismonitored=" + ismonitored +"]";
    }
    public String getDevID() {
        return devID;
    }
    public Integer getIsmonitored() {
        return ismonitored;
    }
    public Integer getCreateMode() {
        return createMode;
    }
}
