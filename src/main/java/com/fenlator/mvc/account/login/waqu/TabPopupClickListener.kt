/*
 * Handles popup clicks for four owners chosen by kind, each casting the LifecycleOwner target.
 * Kind 0 is WaquLoginFragment's simple tips popup, which acts only when data is an Int code. Kind
 * 1 hands all arguments to ListenFragment's static handler. Kind 2 resets MineFragment's popup
 * state when position is -1. Other kinds belong to FavoritesPopup and reload its folder list.
 */
package com.fenlator.mvc.account.login.waqu

import android.content.Intent
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.fenlator.common.popup.FavoritesPopup
import com.fenlator.mvc.favorite.compat.LoadFoldersRequest
import com.fenlator.mvc.mine.home.ListenFragment
import com.fenlator.mvc.mine.home.MineFragment
import com.lxj.xpopup.core.BasePopupView
import app.popup.core.OnPopupClickListener

class TabPopupClickListener(
    private val target: LifecycleOwner,
    private val kind: Int,
) : OnPopupClickListener {
    override fun onPopupClick(popup: BasePopupView, position: Int, button: View?, data: Any?) {
        // Data that is not an Int becomes null, which turns both kind 0 actions off. The other
        // kinds ignore dataCode.
        val dataCode = data as? Int
        when (kind) {
            0 -> {
                val fragment = target as WaquLoginFragment
                // Cleared on every click, so showTips can open a new popup.
                fragment.simpleTipsPopup = null
                if (dataCode != null) {
                    // Switch to the first login tab
                    if (position == 100002 && dataCode == 1010) {
                        fragment.binding.loginTab.getTabAt(0)
                            ?.select()
                    }
                    // Position 100001 with code 1012 opens the reset-password screen. Other
                    // position and code pairs only clear the popup field.
                    if (position == 100001 && dataCode == 1012) {
                        fragment.startActivity(
                            Intent(
                                fragment.requireContext(),
                                WaquV2ResetPasswordActivity::class.java
                            )
                        )
                    }
                }
            }

            1 -> {
                ListenFragment.onPopupResult(
                    target as ListenFragment,
                    popup,
                    position,
                    button,
                    data,
                )
            }

            2 -> {
                val fragment = target as MineFragment
                // Any position other than -1 leaves popupShowing and popupRef untouched.
                if (position == -1) {
                    fragment.popupShowing = false
                    fragment.popupRef = null
                }
            }

            else -> {
                val fragment = target as FavoritesPopup
                fragment.operatePopup = null
                // Position 10000001 reloads from page 1, 20 per page, for the popup's type and
                // user. The request's invoke is passed as a function reference for execute to
                // call, with viewModel.folders as its first argument.
                if (position == 10000001) {
                    val viewModel = fragment.favoritesViewModel
                    viewModel.execute(
                        viewModel.folders,
                        LoadFoldersRequest(
                            businessType = fragment.popupType,
                            pageNum = 1,
                            pageSize = 20,
                            businessId = fragment.userId,
                        )::invoke
                    )
                }
            }
        }
    }
}
