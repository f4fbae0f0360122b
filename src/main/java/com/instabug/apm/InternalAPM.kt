/*
 * Gives Java callers static entry points (through JvmStatic) that forward feature checks and
 * UI-trace and screen-loading timing calls to one shared ApmImplementation. The object adds no
 * logic of its own; each method passes its arguments through unchanged.
 */
package com.instabug.apm

import com.instabug.apm.configuration.cp.FeatureAvailabilityCallback
import com.instabug.apm.di.ApmDependencyProvider

object InternalAPM {
    /**
     * Built by ApmDependencyProvider on the first call to any method, then reused by every later
     * call.
     */
    private val apmImplementation: ApmImplementation by lazy { ApmDependencyProvider.apmImplementation() }

    /**
     * This overload returns the answer directly; the overload below reports it through the
     * callback.
     */
    @JvmStatic
    fun _isFeatureEnabledCP(feature: String, apiName: String): Boolean =
    apmImplementation.isFeatureEnabled(feature,apiName)
    @JvmStatic
    fun _isFeatureEnabledCP(feature: String, apiName: String, callback: FeatureAvailabilityCallback) {
        apmImplementation.isFeatureEnabled(feature,apiName, callback)
    }

    @JvmStatic
    fun _startUiTraceCP(screenName: String, startTimeStampUs: Long, traceId: Long) {
        // Delegate start ui trace to the APM implementation
        apmImplementation.startUiTrace(screenName, startTimeStampUs, traceId)
    }

    /**
     * Timestamps and durations are passed through as given, with no unit conversion here.
     */
    @JvmStatic
    fun _reportScreenLoadingCP(startTimeInMicro: Long, duration: Long, uiTraceId: Long) {
        apmImplementation.reportScreenLoading(startTimeInMicro, duration, uiTraceId)
    }

    @JvmStatic
    fun _endScreenLoadingCP(
        endScreenLoadingMicro: Long,
        uiTraceId: Long
    ) {
        apmImplementation.endScreenLoading(
            endScreenLoadingMicro,
            uiTraceId
        )
    }
}
