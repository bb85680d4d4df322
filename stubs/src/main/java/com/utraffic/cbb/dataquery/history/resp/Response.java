/*
 * Stand-in for the history-query SDK's Response (outside code): the answer of a history query; a
 * plain bean read from JSON (its fields are the JSON properties).
 */
package com.utraffic.cbb.dataquery.history.resp;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.util.List;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class Response {
    private List<Result> resultSet;

    public List<Result> getResultSet() {
        return resultSet;
    }
}
