/*
 * Holds one process-wide ApmImplementation backed by the "apm_settings" preferences.
 */
package com.instabug.apm.di

import android.content.Context
import com.instabug.apm.ApmImplementation

object ApmDependencyProvider {
    private lateinit var applicationContext: Context
    /**
     * It is built on first use and kept, so only the context set by then is read; later contexts
     * are ignored.
     */
    private val apmImplementation by lazy {
        ApmImplementation(applicationContext.getSharedPreferences("apm_settings", Context.MODE_PRIVATE))
    }

    /** The host hands in its context before the first APM call. */
    @JvmStatic
    fun setApplicationContext(context: Context) {
        applicationContext = context.applicationContext
    }

    @JvmStatic
    fun apmImplementation(): ApmImplementation = apmImplementation
}
