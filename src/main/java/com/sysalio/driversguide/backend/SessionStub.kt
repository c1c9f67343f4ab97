package com.sysalio.driversguide.backend

open class SessionStub(name: String) {

    init {
        // The created instance is not kept.
        androidx.test.espresso.idling.CountingIdlingResource(name)
    }

    /**
     * No-op defaults, so subclasses override only the hooks they need.
     */
    open fun close() {}

    open fun reset() {}

}
