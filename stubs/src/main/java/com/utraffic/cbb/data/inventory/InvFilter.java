/*
 * Stand-in for the performance-inventory SDK's InvFilter (outside code): a boolean criteria over
 * condition ids ("a and b", with and/or/not and parentheses) and the conditions.
 */
package com.utraffic.cbb.data.inventory;

import java.util.List;

public class InvFilter {
    private String criteria;

    private List<InvCondition> propCondList;

    public String getCriteria() {
        return criteria;
    }

    public void setCriteria(String criteria) {
        this.criteria = criteria;
    }

    public List<InvCondition> getPropCondList() {
        return propCondList;
    }

    public void setPropCondList(List<InvCondition> propCondList) {
        this.propCondList = propCondList;
    }
}
