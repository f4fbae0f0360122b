/*
 * Opens the system photo picker, limited to images, and passes the chosen image's Uri back to the
 * caller as this activity's result, then finishes. Status bar styling is applied before the picker
 * opens.
 */
package com.instabug.common.photopicker

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.instabug.library._InstabugActivity
import com.instabug.library.util.StatusBarUtils

public class PhotoPickerActivity : ComponentActivity(), _InstabugActivity {

    /**
     * Registered during onCreate, because registerForActivityResult must be called before the
     * activity reaches STARTED.
     */
    private lateinit var pickMedia: ActivityResultLauncher<PickVisualMediaRequest>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        StatusBarUtils.setStatusBarForDialog(this)

        pickMedia = createPickMediaLauncher()

        // Launches only on a fresh start, so a recreated activity does not open a second picker;
        // the re-registered launcher still receives the pending result.
        if (savedInstanceState == null) pickMedia.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }

    private fun createPickMediaLauncher() = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia(),
        ::onUriReady
    )

    private fun onUriReady(uri: Uri?) {
        // The picker gives null when nothing is picked; the code is still RESULT_OK and the intent
        // data is then null.
        setResult(
            RESULT_OK,
            Intent().setData(uri)
        )
        finish()
    }
}
