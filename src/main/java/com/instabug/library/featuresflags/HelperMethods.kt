/*
 * Formats one feature flag object as a string entry.
 */
package com.instabug.library.featuresflags

import org.json.JSONObject

object HelperMethods {
    /** A flag as an "experiments" entry: its key, then ':' and its variant when it has one. */
    @JvmStatic
    fun formatFeaturesFlagList(featureFlag: JSONObject): String {
        val key = featureFlag.getString("key")
        // {"key":"dark","value":"on"} gives "dark:on"; a missing or null value gives just "dark".
        return if (featureFlag.isNull("value")) key else "$key:${featureFlag.getString("value")}"
    }
}
