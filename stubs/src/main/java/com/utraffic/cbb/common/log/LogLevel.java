/*
 * Stand-in for the platform's operation-log severity (outside code).
 */
package com.utraffic.cbb.common.log;

public enum LogLevel {
    MINOR,
    RISK
}
