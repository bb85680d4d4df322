/*
 * Stand-in for the history-query SDK's Result (outside code): one time bucket of a history answer;
 * a plain bean read from JSON (its fields are the JSON properties).
 */
package com.utraffic.cbb.dataquery.history.resp;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.util.List;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class Result {
    private long time;

    private List<Row> rows;

    public long getTime() {
        return time;
    }

    public List<Row> getRows() {
        return rows;
    }
}
