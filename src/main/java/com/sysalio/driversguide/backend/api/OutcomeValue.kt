/*
 * Adds an optional value; success here requires a non-null value, so an instance with neither
 * value nor error is neither success nor failure.
 */
package com.sysalio.driversguide.backend.api

open class OutcomeValue<out T>(val value: T? = null, error: Throwable? = null) : Outcome(error) {

    companion object {

        fun <T> success(value: T): OutcomeValue<T> = OutcomeValue(value)
        fun <T> failure(error: Throwable): OutcomeValue<T> = OutcomeValue(error = error)
    }

    override val isSuccess: Boolean
        get() = value != null

    override val isFailure: Boolean
        get() = error != null
}
