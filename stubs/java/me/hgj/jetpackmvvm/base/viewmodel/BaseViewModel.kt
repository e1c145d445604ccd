// Stand-in for JetpackMvvm (me.hgj.jetpackmvvm), a library that no registry serves: only what the
// app's code calls, written from its callers.
package me.hgj.jetpackmvvm.base.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** A ViewModel that tells its screen when to show and hide the loading dialog. */
open class BaseViewModel : ViewModel() {

    val loadingChange: UiLoadingChange by lazy { UiLoadingChange() }

    /** showDialog carries the message to show; dismissDialog fires when the dialog should close. */
    class UiLoadingChange {
        val showDialog = MutableLiveData<String>()
        val dismissDialog = MutableLiveData<Boolean>()
    }
}
