/*
 * Shows the UME auth screen in a fragment, once the UmeViewModel has been set up from the intent
 * extras. onCreate reads the theme, closeable and transparent-background extras into the view
 * model and sets the local night mode. It shows the fragment only when the current configuration's
 * night bit does not conflict with the requested theme. Back presses go to the fragment first, and
 * only when the view model says the screen is closeable.
 */
package com.adobe.creativesdk.foundation.internal.auth

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ViewModelProvider
import authsession.AuthSessionTheme
import authsession.R
import ume.UmeViewModel
import ume.UmeViewModelFactory

internal class UMEAuthActivity : AppCompatActivity() {
    private lateinit var umeViewModel: UmeViewModel
    /**
     * The same tag is used to look up the fragment and in replace, so a fragment restored after
     * recreation is found and reused.
     */
    private val fragmentTag: String = "UmeFragment"

    /**
     * Show auth UI in the UME fragment
     */
    private fun showUmeFragment() {
        val fragmentManager = supportFragmentManager
        var umeFragment = fragmentManager.findFragmentByTag(fragmentTag) as UmeFragment?
        if (umeFragment == null) {
            umeFragment = UmeFragment()
        }
        val transaction = fragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            R.anim.enter,
            R.anim.exit
        )
        // Replacing into android.R.id.content makes the fragment fill the window without a layout
        // file.
        transaction.replace(android.R.id.content, umeFragment, fragmentTag)
        transaction.commit()
    }

    override fun onBackPressed() {
        // The value can be null, so the strict true check treats both null and false as not
        // closeable, and the back press is then ignored.
        val screenCloseable = umeViewModel.screenCloseable.value
        if (screenCloseable == true) {
            val umeFragment =
                supportFragmentManager.findFragmentByTag(fragmentTag) as? UmeFragment
            // The fragment gets the first chance to consume back; the default handling runs only
            // when the fragment is missing or declines.
            if (umeFragment != null && umeFragment.canHandleBackPress()) {
                umeFragment.handleBackPress()
            } else {
                super.onBackPressed()
            }
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (this.resources.getBoolean(R.bool.lock_orientation)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // Absent extras skip the setup, so the theme stays null and neither night mode branch
        // runs.
        val bundle = intent.extras
        umeViewModel =
            ViewModelProvider(this, UmeViewModelFactory())[UmeViewModel::class.java]
        var newTheme: AuthSessionTheme? = null
        if (bundle != null) {
            newTheme =
                AuthSessionTheme.fromValue(bundle.getInt("umeTheme"))
            umeViewModel.setScreenCloseable(
                bundle.getBoolean(
                    "umeScreenCloseable",
                    true
                )
            )
            umeViewModel.setBackgroundTransparent(
                bundle.getBoolean(
                    "umeBackgroundTransparent",
                    false
                )
            )
        }
        val uiMode = this.resources.configuration.uiMode
        // Keeps only the night bits; for example, a uiMode that combines UI_MODE_TYPE_NORMAL and
        // UI_MODE_NIGHT_YES masks to UI_MODE_NIGHT_YES.
        val masked = Configuration.UI_MODE_NIGHT_MASK and uiMode
        if (newTheme === AuthSessionTheme.AUTH_SESSION_THEME_DARK) {
            delegate.setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            // The configuration contradicts the forced dark mode, so onCreate returns without
            // storing uiMode or adding the fragment.
            if (masked == Configuration.UI_MODE_NIGHT_NO) {
                return
            }
        } else if (newTheme === AuthSessionTheme.AUTH_SESSION_THEME_LIGHT) {
            delegate.setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            if (masked == Configuration.UI_MODE_NIGHT_YES) {
                return
            }
        }
        umeViewModel.setUiMode(masked)
        showUmeFragment()
    }

    override fun onPause() {
        super.onPause()
        // Zero animation resources turn off the window transition when this activity pauses.
        overridePendingTransition(0, 0)
    }
}
