package com.sysalio.driversguide.analytics;

/**
 * How an event is logged: as information, or as an error.
 */
public enum LogLevel {
    INFO,
    ERROR
}
