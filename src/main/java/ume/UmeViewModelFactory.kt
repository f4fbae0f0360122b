/*
 * Creates an UmeViewModel for every request, ignoring the class it is given.
 */
package ume

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class UmeViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = UmeViewModel() as T
}
