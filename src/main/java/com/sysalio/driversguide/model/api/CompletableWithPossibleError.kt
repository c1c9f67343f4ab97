package com.sysalio.driversguide.model.api

import com.sysalio.driversguide.backend.api.Outcome

/**
 * The result of a call that returns nothing but may fail: the same thing as [Outcome].
 */
typealias CompletableWithPossibleError = Outcome
