/*
 * Holds the reasons list from a backend error body, parsed out of an HTTP exception with Gson;
 * equality and hashing depend on that list alone.
 */
package com.sysalio.driversguide.backend.api

import com.sysalio.driversguide.util.DGHttpException
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName

class BackendError {

    @SerializedName("reasons")
    var reasons: List<Reason>? = null
        /**
         * Outside this class the list is filled only by Gson's reflective parsing.
         */
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BackendError) return false

        if (reasons != other.reasons) return false

        return true
    }

    override fun hashCode(): Int {
        return reasons?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "BackendError(reasons=$reasons)"
    }


    companion object {
        fun parse(error: DGHttpException): BackendError {
            // Builds a fresh Gson per call; reasons stays null if the body lacks that key.
            return GsonBuilder().create().fromJson(error.errorBody, BackendError::class.java)
        }
    }
}
