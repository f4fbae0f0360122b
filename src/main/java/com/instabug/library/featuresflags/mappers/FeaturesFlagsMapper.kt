/*
 * Converts an array of feature flags into one JSON object keyed by flag.
 */
package com.instabug.library.featuresflags.mappers

import org.json.JSONArray
import org.json.JSONObject

/** Maps each flag {"key", "value"} of the array to its variant, or to JSONObject.NULL without one. */
fun featuresFlagsAsJson(featuresFlags: JSONArray): JSONObject {
    val json = JSONObject()
    for (i in 0 until featuresFlags.length()) {
        val featureFlag = featuresFlags.getJSONObject(i)
        // opt gives null for a missing value, so such a flag still gets an entry; a repeated key
        // keeps its last value.
        json.put(featureFlag.getString("key"), featureFlag.opt("value") ?: JSONObject.NULL)
    }
    return json
}
