/*
 * Callback that hands the current user ID to DialogManager when one exists, then refreshes notices
 * in a coroutine.
 */
package com.fenlator.main

import androidx.lifecycle.lifecycleScope
import com.fenlator.common.manager.DialogManager
import kotlinx.coroutines.launch

/** 将当前用户 ID 交给 DialogManager，并在生命周期作用域中重新加载 MainViewModel 数据。 */
internal class MainActivityUserDialogAction(
    private val activity: MainActivity
) : () -> Unit {
    override fun invoke() {
        // When the user state holds no value, the ID step is skipped but the notice refresh still
        // runs.
        activity.userService.currentUserState().value?.let { DialogManager.setUserId(it.userId) }
        // The coroutine runs in the activity's lifecycleScope, so it is cancelled when the
        // activity is destroyed.
        activity.lifecycleScope.launch {
            activity.viewModel.refreshNotices(false)
        }
    }
}
