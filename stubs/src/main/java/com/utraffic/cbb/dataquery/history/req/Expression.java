/*
 * Stand-in for the history-query SDK's Expression (outside code): one filter expression of a
 * history query; a plain bean sent as JSON (its fields are the JSON properties).
 */
package com.utraffic.cbb.dataquery.history.req;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class Expression {
    private String id;

    private String name;

    private String operator;

    private String value;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
