/*
 * Gson model for one entry of a backend error's reasons list, holding its constraint text; two
 * reasons are equal when their constraints match, both null included.
 */
package com.sysalio.driversguide.backend.api

import com.google.gson.annotations.SerializedName

class Reason {

    @SerializedName("constraint")
    var constraint: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Reason) return false

        if (constraint != other.constraint) return false

        return true
    }

    override fun hashCode(): Int {
        return constraint?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "Reason(constraint=$constraint)"
    }

    companion object
}
