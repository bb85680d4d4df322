/*
 * Stand-in for the platform's operation-log outcome (outside code).
 */
package com.utraffic.cbb.common.log;

public enum LogResult {
    SUCCESSFUL,
    FAILURE
}
