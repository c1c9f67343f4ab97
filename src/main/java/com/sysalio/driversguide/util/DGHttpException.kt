package com.sysalio.driversguide.util

/**
 * A failed call to a backend, with the body of its error response.
 */
class DGHttpException(val errorBody: String?) : RuntimeException(errorBody)
