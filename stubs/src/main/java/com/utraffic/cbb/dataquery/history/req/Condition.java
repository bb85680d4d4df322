/*
 * Stand-in for the history-query SDK's Condition (outside code): the inventory condition of a
 * history query (criteria over expression ids and the expressions); a plain bean sent as JSON (its
 * fields are the JSON properties).
 */
package com.utraffic.cbb.dataquery.history.req;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.util.List;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class Condition {
    private String criteria;

    private List<Expression> condList;

    public void setCriteria(String criteria) {
        this.criteria = criteria;
    }

    public void setCondList(List<Expression> condList) {
        this.condList = condList;
    }
}
