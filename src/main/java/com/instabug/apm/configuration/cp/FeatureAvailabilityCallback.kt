/*
 * Being a fun interface, it lets a lambda serve as the callback.
 */
package com.instabug.apm.configuration.cp

/** Receives whether a feature is available. */
fun interface FeatureAvailabilityCallback {
    fun invoke(isFeatureAvailable: Boolean)
}
