/*
 * Stand-in for the history-query SDK's OrderType (outside code): a sort direction of a history
 * query; its toString() is the text sent.
 */
package com.utraffic.cbb.data.history;

public enum OrderType {
    DESCEND
}
