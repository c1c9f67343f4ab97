package com.sysalio.driversguide.service;

/**
 * Thrown by a download service when its download has been cancelled.
 */
public class DownloadCancelledException extends RuntimeException {
}
