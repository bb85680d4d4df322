/*
 * Stand-in for the history-query SDK's Row (outside code): one row of a history answer - indicator
 * values and inventory attributes; a plain bean read from JSON (its fields are the JSON
 * properties).
 */
package com.utraffic.cbb.dataquery.history.resp;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.util.Map;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class Row {
    private Map<String, Double> data;

    private Map<String, String> inventory;

    public Map<String, Double> getData() {
        return data;
    }

    public Map<String, String> getInventory() {
        return inventory;
    }
}
