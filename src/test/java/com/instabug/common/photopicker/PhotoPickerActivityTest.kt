/*
 * Checks that PhotoPickerActivity launches the system image picker once and passes the pick back
 * as its own result. Each case feeds a result to the picker it started. It then expects the
 * activity to finish with RESULT_OK, carrying the picked Uri or none.
 */
package com.instabug.common.photopicker

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PhotoPickerActivityTest {
    /** Hands back what Android's image picker would; gives the result's Uri. */
    private fun pick(resultCode: Int, result: Intent?, recreate: Boolean = false): Uri? {
        val controller = Robolectric.buildActivity(PhotoPickerActivity::class.java).setup()
        val started = shadowOf(controller.get()).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_PICK_IMAGES, started.intent.action)
        // With recreate, the result must still arrive after the activity has been rebuilt.
        val activity = if (recreate) controller.recreate().get() else controller.get()
        val picker = shadowOf(activity)
        // The picker must not be started a second time, not even after recreation.
        assertEquals(null, picker.nextStartedActivityForResult)
        picker.receiveResult(started.intent, resultCode, result)
        assertTrue(activity.isFinishing)
        // RESULT_OK holds even on cancel; only the data, null then, sets a cancel apart.
        assertEquals(RESULT_OK, picker.resultCode)
        return picker.resultIntent.data
    }

    @Test
    fun pickedImageOrNullIsTheResult() {
        val image = Uri.parse("content://media/picker/0/images/7")
        assertEquals(image, pick(RESULT_OK, Intent().setData(image)))
        assertEquals(null, pick(RESULT_CANCELED, null))
        assertEquals(image, pick(RESULT_OK, Intent().setData(image), true))
    }
}
