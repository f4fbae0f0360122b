/*
 * Keeps three sign-in screen flags in LiveData, written through the setters and read elsewhere,
 * for example by UmeFragment to pick its WebView background.
 */
package ume

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The sign-in screen's flags, kept across recreation; each stays null until it is set. */
class UmeViewModel : ViewModel() {
    private val _screenCloseable = MutableLiveData<Boolean>()
    private val _backgroundTransparent = MutableLiveData<Boolean>()
    private val _uiMode = MutableLiveData<Int>()
    /**
     * Read-only views of the backing data; only the setters below change them.
     */
    val screenCloseable: LiveData<Boolean> = _screenCloseable
    val backgroundTransparent: LiveData<Boolean> = _backgroundTransparent
    val uiMode: LiveData<Int> = _uiMode

    /**
     * LiveData.setValue must run on the main thread, so these setters must too.
     */
    fun setScreenCloseable(screenCloseable: Boolean) = _screenCloseable.setValue(screenCloseable)

    fun setBackgroundTransparent(backgroundTransparent: Boolean) =
        _backgroundTransparent.setValue(backgroundTransparent)

    fun setUiMode(uiMode: Int) = _uiMode.setValue(uiMode)
}
