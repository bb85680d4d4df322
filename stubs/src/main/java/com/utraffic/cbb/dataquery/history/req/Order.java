/*
 * Stand-in for the history-query SDK's Order (outside code): the sort spec of a history query; a
 * plain bean sent as JSON (its fields are the JSON properties).
 */
package com.utraffic.cbb.dataquery.history.req;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class Order {
    private String type;

    private Column column;

    public void setType(String type) {
        this.type = type;
    }

    public void setColumn(Column column) {
        this.column = column;
    }
}
