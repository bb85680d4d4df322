/*
 * Stand-in for the history-query SDK's RequestWithOlap (outside code): a history (KPI) query, sent
 * as JSON to the history service; a plain bean sent as JSON (its fields are the JSON properties).
 */
package com.utraffic.cbb.dataquery.history.req;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.util.List;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class RequestWithOlap {
    private int period;

    private long startTime;

    private long endTime;

    private String type;

    private List<String> indicators;

    private List<String> properties;

    private Filter filter;

    private Range range;

    private Order order;

    public void setPeriod(int period) {
        this.period = period;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIndicators(List<String> indicators) {
        this.indicators = indicators;
    }

    public void setProperties(List<String> properties) {
        this.properties = properties;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    public void setRange(Range range) {
        this.range = range;
    }

    public void setOrder(Order order) {
        this.order = order;
    }
}
