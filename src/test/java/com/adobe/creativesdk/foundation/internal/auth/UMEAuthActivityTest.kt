/*
 * Runs UMEAuthActivity under Robolectric with its three intent extras and checks it through the
 * WebView of the fragment tagged "UmeFragment". It covers theme, orientation, page and background,
 * and a back press that walks the page history before closing, unless the screen is not closeable.
 */
package com.adobe.creativesdk.foundation.internal.auth

import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UMEAuthActivityTest {
    /**
     * setup() takes the activity through create, start and resume, so the fragment's view exists
     * before any check.
     */
    private fun start(theme: Int, closeable: Boolean = true, transparent: Boolean = false) =
        Robolectric.buildActivity(
            UMEAuthActivity::class.java,
            Intent().putExtra("umeTheme", theme).putExtra("umeScreenCloseable", closeable)
                .putExtra("umeBackgroundTransparent", transparent)
        ).setup().get()

    private fun UMEAuthActivity.page() =
        shadowOf(supportFragmentManager.findFragmentByTag("UmeFragment")!!.requireView() as WebView)

    @Test
    fun lightThemeShowsSignInPageInPortrait() {
        val activity = start(theme = 1)
        assertFalse(activity.resources.configuration.isNightModeActive)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
        assertEquals("http://localhost:8080/signin", activity.page().lastLoadedUrl)
        assertEquals(Color.WHITE, activity.page().backgroundColor)
    }

    @Test
    fun darkThemeEndsInNightModeWithOneTransparentFragment() {
        val activity = start(theme = 2, transparent = true)
        assertTrue(activity.resources.configuration.isNightModeActive)
        // A single fragment shows that the fragment isn't added twice on the way into night mode.
        assertEquals(1, activity.supportFragmentManager.fragments.size)
        assertEquals(Color.TRANSPARENT, activity.page().backgroundColor)
    }

    @Test
    fun backGoesThroughPageHistoryThenClosesUnlessNotCloseable() {
        val activity = start(theme = 1)
        activity.page().pushEntryToHistory("http://localhost:8080/signin")
        activity.page().pushEntryToHistory("http://localhost:8080/signin/next")
        // With two history entries the WebView can go back, so the first press calls goBack once
        // and keeps the activity open.
        activity.onBackPressed()
        assertEquals(1, activity.page().goBackInvocations)
        assertFalse(activity.isFinishing)
        // The second press finds no page to go back to, so the activity finishes.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)

        val locked = start(theme = 1, closeable = false)
        // Not closeable: a back press with no page history still leaves the activity open.
        locked.onBackPressed()
        assertFalse(locked.isFinishing)
    }
}
