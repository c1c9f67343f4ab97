package com.sysalio.driversguide.ui.home.pdf

import io.reactivex.functions.Consumer

/**
 * Consumer implementation that allows consumer
 * interface to be handled by a function
 * parameter instead of an anonymous implementation
 * of the consumer interface itself.
 */
class FunctionConsumer<T> internal constructor(private val function: (T) -> Unit) : Consumer<T> {
    /**
     * Passes t straight to the wrapped function. Anything it throws goes back to the caller.
     */
    override fun accept(t: T) {
        function(t)
    }
}
