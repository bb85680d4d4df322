/*
 * Holds three boxed Long user amounts that the constructor sets together and the setters can
 * change one at a time; null is accepted for each.
 */
package com.huawei.cloudsop.wbassuranlyservice.model;

public class ExpansionSummary {
    private Long userAmount1;

    private Long userAmount2;

    private Long userAmount3;

    /**
     * Declaring this constructor removes the implicit no-argument one, so every instance must be
     * built with all three values.
     */
    public ExpansionSummary(Long userAmount1, Long userAmount2, Long userAmount3) {
        this.userAmount1 = userAmount1;
        this.userAmount2 = userAmount2;
        this.userAmount3 = userAmount3;
    }

    public Long getUserAmount1() {
        return userAmount1;
    }

    public void setUserAmount1(Long userAmount1) {
        this.userAmount1 = userAmount1;
    }

    public Long getUserAmount2() {
        return userAmount2;
    }

    public void setUserAmount2(Long userAmount2) {
        this.userAmount2 = userAmount2;
    }

    public Long getUserAmount3() {
        return userAmount3;
    }

    public void setUserAmount3(Long userAmount3) {
        this.userAmount3 = userAmount3;
    }
}
