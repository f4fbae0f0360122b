/*
 * Answers feature checks from boolean settings, which default to off. It also records screen
 * loadings in two maps keyed by trace id. A trace must start before a loading is reported for it,
 * and a loading must be reported before it is ended; out-of-order calls are logged as dropped.
 */
package com.instabug.apm

import android.content.SharedPreferences
import android.util.Log
import com.instabug.apm.configuration.cp.FeatureAvailabilityCallback

private const val TAG = "APM"

/** APM's work behind InternalAPM: features from the settings, UI traces in memory, logged. */
class ApmImplementation(private val settings: SharedPreferences) {
    private val screenNames = mutableMapOf<Long, String>()
    /**
     * Per trace, (start, duration) in microseconds.
     */
    private val screenLoadings = mutableMapOf<Long, Pair<Long, Long>>()

    fun isFeatureEnabled(feature: String, apiName: String): Boolean {
        val enabled = settings.getBoolean(feature, false)
        if (!enabled) Log.w(TAG, "$apiName wasn't called as $feature is disabled")
        return enabled
    }

    fun isFeatureEnabled(feature: String, apiName: String, callback: FeatureAvailabilityCallback) {
        callback.invoke(isFeatureEnabled(feature, apiName))
    }

    fun startUiTrace(screenName: String, startTimeStampUs: Long, traceId: Long) {
        screenNames[traceId] = screenName
        // Restarting a trace id clears its old loading, so a later end can't apply to the earlier
        // screen.
        screenLoadings.remove(traceId)
        Log.d(TAG, "UI trace $traceId of $screenName started at $startTimeStampUs")
    }

    fun reportScreenLoading(startTimeInMicro: Long, duration: Long, uiTraceId: Long) {
        if (uiTraceId !in screenNames) return drop("no UI trace $uiTraceId")
        screenLoadings[uiTraceId] = startTimeInMicro to duration
        logScreenLoading(uiTraceId)
    }

    fun endScreenLoading(endScreenLoadingMicro: Long, uiTraceId: Long) {
        val (start) = screenLoadings[uiTraceId] ?: return drop("no screen loading in $uiTraceId")
        // Only the start is kept, and the duration becomes end minus start: start 1100 ended at
        // 1600 gives (1100, 500), replacing the reported 200.
        screenLoadings[uiTraceId] = start to endScreenLoadingMicro - start
        logScreenLoading(uiTraceId)
    }

    private fun drop(why: String) {
        Log.w(TAG, "Screen loading dropped: $why")
    }

    private fun logScreenLoading(uiTraceId: Long) {
        Log.d(TAG, "Screen loading (start, duration) of ${screenNames[uiTraceId]}: ${screenLoadings[uiTraceId]}")
    }
}
