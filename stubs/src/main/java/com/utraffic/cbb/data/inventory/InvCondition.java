/*
 * Stand-in for the performance-inventory SDK's InvCondition (outside code): one condition of an
 * InvFilter - its id (named in the filter's criteria), the property (a numeric property id or an
 * attribute name), the operator ("=" or "in"), case sensitivity and the values.
 */
package com.utraffic.cbb.data.inventory;

import java.util.List;

public class InvCondition {
    private String id;

    private String resSpecID;

    private String invProperty;

    private String operator;

    private boolean caseSensitive;

    private List<String> values;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setResSpecID(String resSpecID) {
        this.resSpecID = resSpecID;
    }

    public String getInvProperty() {
        return invProperty;
    }

    public void setInvProperty(String invProperty) {
        this.invProperty = invProperty;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public boolean isCaseSensitive() {
        return caseSensitive;
    }

    public void setCaseSensitive(boolean caseSensitive) {
        this.caseSensitive = caseSensitive;
    }

    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }
}
