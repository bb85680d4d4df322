/*
 * Stand-in for the history-query SDK's Filter (outside code): the filter of a history query; a
 * plain bean sent as JSON (its fields are the JSON properties).
 */
package com.utraffic.cbb.dataquery.history.req;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class Filter {
    private Condition invFilter;

    public void setInvFilter(Condition invFilter) {
        this.invFilter = invFilter;
    }
}
