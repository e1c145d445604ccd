/*
 * Refreshes the coin popup's balance from the current login user, then launches
 * loadUserDataCoroutine in the lifecycle scope of the popup's context. With no logged-in user it
 * only shows a login prompt toast.
 */
package com.fenlator.ui.popup

import com.fenlator.R
import com.fenlator.common.CoinNameHelper
import com.fenlator.ext.ToastUtils2
import kotlinx.coroutines.launch
import androidx.lifecycle.LifecycleOwner
import common.CoroutineScopes

class PlayDramaCoinUpdater(
    private val popup: PlayDramaUseCoinPopup,
) : () -> Unit {
    override fun invoke() {
        val loginUser = popup.userService.currentUserState().value
        if (loginUser == null) {
            val text: String = popup.context.getString(R.string.qing_xian_deng_lu)
            ToastUtils2.showToast(text)
            return
        }
        popup.binding.tvBalance.text =
            CoinNameHelper.getLocalizedString(popup.context, R.string.wocaoshangchengwodecoin, loginUser.coinCount?.toString() ?: "")
        // A null coin count becomes 0 here, but an empty string in the balance text above.
        popup.balance = loginUser.coinCount?.toLong() ?: 0L
        CoroutineScopes.scopeOf(popup.context as LifecycleOwner).launch {
            popup.loadUserDataCoroutine()
        }
    }
}
