/*
 * An outcome counts as success exactly when it carries no error; empty() and success() build
 * identical instances.
 */
package com.sysalio.driversguide.backend.api

open class Outcome(val error: Throwable? = null) {

    companion object {

        fun empty() = Outcome()
        fun success() = Outcome()
        fun failure(error: Throwable) = Outcome(error)
    }

    open val isSuccess: Boolean
        get() = error == null

    open val isFailure: Boolean
        get() = error != null

}
