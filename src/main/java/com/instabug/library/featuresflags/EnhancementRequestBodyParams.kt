/*
 * Turns a list of state items into a key-to-value map for a request body, treating the "ff" item
 * according to the feature-flags mode. Mode 0 drops it, mode 1 replaces it with
 * featuresFlagsAsJson output, and mode 2 folds its entries into an "experiments" array. Every path
 * drops items with null keys, and a null list yields an empty map.
 */
package com.instabug.library.featuresflags

import com.instabug.library.featuresflags.constants.FFMode
import com.instabug.library.featuresflags.mappers.featuresFlagsAsJson
import com.instabug.library.model.State.StateItem
import org.json.JSONArray

internal class EnhancementRequestBodyParams {

    /**
     * For duplicate keys, associate keeps the last item's value.
     */
    fun getModifiedStateItemsList(
            stateItems: List<StateItem<*>>?, @FFMode featureFlagsMode: Int): Map<String, Any?> {
        // Changes below are made on a copy, not on the caller's list
        val modifiedItems = stateItems?.toMutableList()
        when (featureFlagsMode) {
            0 -> {
                // Example: items ff, os and one with a null key give a map holding only os.
                return modifiedItems?.filter { it.key != "ff" }?.filter { it.key != null }
                    ?.associate { it.key!! to it.value } ?: emptyMap()
            }

            1 -> {
                // Replace the feature flags array with its JSON object form
                modifiedItems?.let { items ->
                    items.find { it.key == "ff" }?.let { featuresFlags ->
                        items.remove(featuresFlags)
                        // The "ff" value must be a JSONArray. The new item goes to the end of the
                        // list, and only the first "ff" item is replaced.
                        items.add(StateItem("ff", featuresFlagsAsJson(featuresFlags.value as JSONArray)))
                    }
                }
                return modifiedItems?.filter { it.key != null }?.associate { it.key!! to it.value } ?: emptyMap()
            }

            // Mode 2 returns through the shared statement at the end.
            2 -> {
                modifiedItems?.let { items ->
                    items.find { it.key == "ff" }?.let { featuresFlags ->
                        items.remove(featuresFlags)

                        //If the seq `experiments` exists then merge them , else create new seq named experiments then add it's value to it
                        items.find { it.key == "experiments" }?.let { experiments ->
                            val jsonArray = featuresFlags.value as JSONArray
                            // Appends into the existing experiments JSONArray itself;
                            // toMutableList copies only the list, so this array is also the one in
                            // the caller's item.
                            for (i in 0 until jsonArray.length()) {
                                val featureFlagValue =
                                    HelperMethods.formatFeaturesFlagList(jsonArray.getJSONObject(i))
                                (experiments.value as JSONArray).put(featureFlagValue)
                            }
                        } ?: run {
                            // Example: an "ff" array of three entries and no experiments item
                            // gives a new experiments array of three formatted entries.
                            val experimentsArray = JSONArray()
                            val jsonArray = featuresFlags.value as JSONArray
                            for (i in 0 until jsonArray.length()) {
                                val featureFlagValue =
                                    HelperMethods.formatFeaturesFlagList(jsonArray.getJSONObject(i))
                                experimentsArray.put(featureFlagValue)
                            }
                            items.add(StateItem("experiments", experimentsArray))
                        }
                    }
                }
            }
        }
        // Mode 2 and any unlisted mode end here; an unlisted mode returns all non-null-key items
        // unchanged.
        return modifiedItems?.filter { it.key != null }?.associate { it.key!! to it.value } ?: emptyMap()
    }
}
