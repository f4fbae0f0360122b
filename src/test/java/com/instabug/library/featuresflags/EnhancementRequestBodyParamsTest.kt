/*
 * Checks how getModifiedStateItemsList turns state items into a request-body map for each FFMode
 * value. Null keys are always dropped. The "ff" flags are dropped in mode 0, become a
 * key-to-variant object in mode 1 and move into "experiments" strings in mode 2; other modes keep
 * them unchanged.
 */
package com.instabug.library.featuresflags

import com.instabug.library.model.State.StateItem
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test

class EnhancementRequestBodyParamsTest {
    private val params = EnhancementRequestBodyParams()

    /** "ff" holds a flag with a variant and one without. */
    private fun items(vararg more: StateItem<*>) = listOf(
        StateItem("email", "a@b.c"),
        StateItem(null, "keyless"),
        StateItem("ff", JSONArray("""[{"key":"dark","value":"on"},{"key":"beta"}]""")),
        *more
    )

    @Test
    fun modeTwoMovesFlagsIntoNewOrExistingExperiments() {
        val created = params.getModifiedStateItemsList(items(), 2)
        assertEquals(setOf("email", "experiments"), created.keys)
        assertEquals("""["dark:on","beta"]""", created["experiments"].toString())
        // An existing experiments array keeps its entries, with the flags added after them.
        val appended = params.getModifiedStateItemsList(items(StateItem("experiments", JSONArray("[\"x\"]"))), 2)
        assertEquals("""["x","dark:on","beta"]""", appended["experiments"].toString())
    }

    @Test
    fun modesZeroAndOneDropOrConvertFlags() {
        assertEquals(mapOf("email" to "a@b.c"), params.getModifiedStateItemsList(items(), 0))
        val flags = params.getModifiedStateItemsList(items(), 1)["ff"]
        // The flag without a value maps to JSONObject.NULL, as featuresFlagsAsJson does.
        assertEquals(JSONObject().put("dark", "on").put("beta", JSONObject.NULL).toString(), flags.toString())
    }

    @Test
    fun otherModesOnlyDropNullKeysAndNullListGivesEmptyMap() {
        assertEquals(setOf("email", "ff"), params.getModifiedStateItemsList(items(), 5).keys)
        // A null list yields an empty map.
        assertEquals(emptyMap<String, Any?>(), params.getModifiedStateItemsList(null, 1))
    }
}
