package com.instabug.apm.configuration.cp

/** Receives whether a feature is available, for callers that take the answer later. */
fun interface FeatureAvailabilityCallback {
    fun invoke(isFeatureAvailable: Boolean)
}
