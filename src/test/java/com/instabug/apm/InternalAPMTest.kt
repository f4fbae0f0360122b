/*
 * Drives InternalAPM's CP entry points and checks the outcome through the "APM" log tag captured
 * by ShadowLog. Before each test, SCREEN_LOADING is turned on in "apm_settings" and the context is
 * handed to ApmDependencyProvider.
 */
package com.instabug.apm

import com.instabug.apm.di.ApmDependencyProvider
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class InternalAPMTest {
    /** Each test, as the first test's context stays in use. */
    @Before
    fun readyProvider() {
        val context = RuntimeEnvironment.getApplication()
        // commit writes synchronously, so the flag is in place before any call reads it.
        context.getSharedPreferences("apm_settings", 0).edit().putBoolean("SCREEN_LOADING", true).commit()
        ApmDependencyProvider.setApplicationContext(context)
    }

    private fun logs() = ShadowLog.getLogsForTag("APM").map { it.msg }

    @Test
    fun featureAvailabilityFollowsTheSettingsInBothForms() {
        var answer: Boolean? = null
        InternalAPM._isFeatureEnabledCP("SCREEN_LOADING", "api") { answer = it }
        assertEquals(true, answer)
        assertEquals(true, InternalAPM._isFeatureEnabledCP("SCREEN_LOADING", "api"))
        assertEquals(false, InternalAPM._isFeatureEnabledCP("UI_TRACE", "startUiTrace"))
        // Only the disabled check logs, so the enabled checks above leave no entry.
        assertEquals(listOf("startUiTrace wasn't called as UI_TRACE is disabled"), logs())
    }

    @Test
    fun endedScreenLoadingHoldsTheLongerDuration() {
        InternalAPM._startUiTraceCP("Home", 1000, 7)
        InternalAPM._reportScreenLoadingCP(1100, 200, 7)
        InternalAPM._endScreenLoadingCP(1600, 7)
        // The duration is the end minus the reported start, 1600 - 1100, not minus the trace's
        // start at 1000.
        assertEquals("Screen loading (start, duration) of Home: (1100, 500)", logs().last())
    }

    @Test
    fun screenLoadingOrItsEndWithoutTraceIsDropped() {
        InternalAPM._reportScreenLoadingCP(1100, 200, 8)
        InternalAPM._endScreenLoadingCP(1600, 8)
        // Trace 8 was never started, so the report is dropped, and the end then finds no loading
        // either.
        assertEquals(listOf("Screen loading dropped: no UI trace 8", "Screen loading dropped: no screen loading in 8"), logs())
    }
}
