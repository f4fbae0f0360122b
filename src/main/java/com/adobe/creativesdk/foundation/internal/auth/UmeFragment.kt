/*
 * Builds a WebView that loads the sign-in URL, with a background chosen from the flags in the
 * activity's UmeViewModel. handleBackPress steps back through the page history, and
 * canHandleBackPress tells whether there is any. Both read the lateinit webView, so they need
 * onCreateView to have run first.
 */
package com.adobe.creativesdk.foundation.internal.auth

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import authsession.R
import ume.UmeViewModel
import ume.UmeViewModelFactory

/**
 * Shows the auth UI: the sign-in page in a WebView, over the background that the activity's
 * UmeViewModel asks for.
 */
internal class UmeFragment : Fragment() {
    private lateinit var webView: WebView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoped to the activity, so this is the same instance that anything else in that activity
        // gets from ViewModelProvider.
        val umeViewModel =
            ViewModelProvider(requireActivity(), UmeViewModelFactory())[UmeViewModel::class.java]
        webView = WebView(requireContext())
        webView.setBackgroundColor(
            when {
                // Transparency wins over night mode, so a transparent dark screen still gets
                // TRANSPARENT; a null flag counts as false.
                umeViewModel.backgroundTransparent.value == true -> Color.TRANSPARENT
                umeViewModel.uiMode.value == Configuration.UI_MODE_NIGHT_YES -> Color.BLACK
                else -> Color.WHITE
            }
        )
        webView.loadUrl(getString(R.string.ume_sign_in_url))
        return webView
    }

    fun canHandleBackPress(): Boolean = webView.canGoBack()

    fun handleBackPress() {
        webView.goBack()
    }
}
