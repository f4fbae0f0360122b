/*
 * Changes only the window's status bar color, leaving other window flags and the content
 * untouched.
 */
package com.instabug.library.util

import android.app.Activity
import android.graphics.Color

object StatusBarUtils {
    /** A dialog-like screen shows its caller through a transparent status bar. */
    @JvmStatic
    fun setStatusBarForDialog(activity: Activity) {
        activity.window.statusBarColor = Color.TRANSPARENT
    }
}
