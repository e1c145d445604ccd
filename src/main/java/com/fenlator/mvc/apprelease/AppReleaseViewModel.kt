/*
 * Runs the upgrade check in viewModelScope and posts the result to one LiveData, which upgrade and
 * updateResult both expose; a result is posted only when the response code is 200 and data is
 * non-null.
 */
package com.fenlator.mvc.apprelease

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import appupdate.AppUpdateResult
import kotlinx.coroutines.launch

class AppReleaseViewModel : ViewModel() {
    private val mutableUpgrade = MutableLiveData<AppUpdateResult>()
    val upgrade: LiveData<AppUpdateResult> = mutableUpgrade

    /** The result of the upgrade check, as the settings screen observes it. */
    @JvmField
    val updateResult: LiveData<AppUpdateResult> = mutableUpgrade

    fun checkUpgrade() {
        viewModelScope.launch {
            // A thrown failure becomes null, so nothing is posted and the last value stays.
            runCatching {
                AppReleaseApi.AppReleaseApiProvider.getApi().fetchUpgrade()
            }.getOrNull()?.takeIf { it.code == 200 && it.data != null }?.data?.apply {
                mutableUpgrade.value = this
            }
        }
    }
}
