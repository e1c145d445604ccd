/*
 * Dispatches popup clicks by kind to one of five owners, casting target to the owner for that
 * kind; a wrong pairing throws ClassCastException. Kind 0 only clears WaquLoginFragment's
 * iconTipsPopup. Kinds 1 and 3 open the player for a SeekSearchInfoBean item on WaquV2HomeFragment
 * or MineHomeFragment2, then clear its seekingPopup. Kind 2 forwards every argument to
 * FavoritesActivity. Any other kind handles WaquV2SearchActivity's history tips popup.
 */
package com.fenlator.mvc.account.login.waqu

import android.view.View
import com.fenlator.mvc.mine.FavoritesActivity
import com.fenlator.mvc.mine.home.MineHomeFragment2
import com.fenlator.mvc.search.SearchHistoryStore
import com.fenlator.mvc.search.waqu.WaquV2SearchActivity
import com.fenlator.utils.routeToPlayer
import com.lxj.xpopup.core.BasePopupView
import menu.SeekSearchInfoBean
import app.popup.core.OnPopupClickListener

class MultiPopupClickListener(
    private val kind: Int,
    private val target: Any,
) : OnPopupClickListener {
    override fun onPopupClick(popup: BasePopupView, position: Int, button: View?, data: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as WaquLoginFragment
                fragment.iconTipsPopup = null
            }

            1 -> {
                val fragment = target as com.fenlator.mvc.home.v2.WaquV2HomeFragment
                // Position -1 skips navigation. So does data that is not a SeekSearchInfoBean,
                // because the as? cast gives null. In both cases seekingPopup is still reset
                // below.
                if (position != -1) {
                    val jumpInfo = data as? SeekSearchInfoBean
                    if (jumpInfo != null) {
                        routeToPlayer(
                            context = fragment.requireContext(),
                            type = jumpInfo.businessType,
                            id = jumpInfo.businessId,
                        )
                    }
                }
                fragment.seekingPopup = null
            }

            2 -> {
                FavoritesActivity.onFavoritesOperateResult(
                    target as FavoritesActivity,
                    popup,
                    position,
                    button,
                    data,
                )
            }

            3 -> {
                val fragment = target as MineHomeFragment2
                // Same flow as kind 1, for MineHomeFragment2.
                if (position != -1) {
                    val jumpInfo = data as? SeekSearchInfoBean
                    if (jumpInfo != null) {
                        routeToPlayer(
                            context = fragment.requireContext(),
                            type = jumpInfo.businessType,
                            id = jumpInfo.businessId,
                        )
                    }
                }
                fragment.seekingPopup = null
            }

            else -> {
                val fragment = target as WaquV2SearchActivity
                // Position 100002 empties the stored history keywords and refreshes visibility.
                // Any click clears tipsPopup.
                if (position == 100002) {
                    SearchHistoryStore.historyKeywords = emptyList()
                    fragment.updateVisibility()
                }
                fragment.tipsPopup = null
            }
        }
    }
}
