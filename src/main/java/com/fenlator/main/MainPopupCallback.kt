/*
 * Routes popup clicks by kind to the target, cast to the type that kind needs. Kinds 0 and 3 open
 * the player for the chosen search item and then clear the owner's seekingPopup. Kind 4 can clear
 * groupImagePopup. Kinds 1, 2 and any other value forward all four arguments to a handler on the
 * target.
 */
package com.fenlator.main

import android.view.View
import com.fenlator.main.goods.waqu.WaquV2BuyCoinActivity
import com.fenlator.mvc.mine.FavoritesActivity
import com.fenlator.mvc.mine.home.MineFragment
import com.fenlator.mvc.mine.home.MineHomeFragment2
import com.fenlator.mvc.mine.message.waqu.WaquV2AnswerInfoActivity
import com.fenlator.utils.routeToPlayer
import com.lxj.xpopup.core.BasePopupView
import menu.SeekSearchInfoBean
import app.popup.core.OnPopupClickListener

class MainPopupCallback(val kind: Int, val target: Any) : OnPopupClickListener {
    override fun onPopupClick(popup: BasePopupView?, which: Int, view: View?, data: Any?) {
        when (kind) {
            0 -> {
                val activity = target as MainActivity
                // When which is -1 nothing is routed and data is not cast; for any other value
                // data must be a SeekSearchInfoBean. seekingPopup is cleared in both cases.
                if (which != -1) {
                    val item = data as SeekSearchInfoBean
                    routeToPlayer(activity, type = item.businessType, id = item.businessId)
                }
                activity.seekingPopup = null
            }
            1 -> (target as WaquV2BuyCoinActivity).onSuccessPopupResult(popup, which, view, data)
            2 -> (target as FavoritesActivity).onDeleteFolderPopupResult(popup, which, view, data)
            3 -> {
                val fragment = target as MineFragment
                if (which != -1) {
                    val item = data as SeekSearchInfoBean
                    routeToPlayer(fragment.requireContext(), type = item.businessType, id = item.businessId)
                }
                fragment.seekingPopup = null
            }
            4 -> {
                val fragment = target as MineHomeFragment2
                // Only which == -1 has an effect here; any other value leaves groupImagePopup set.
                if (which == -1) {
                    fragment.groupImagePopup = null
                }
            }
            else -> (target as WaquV2AnswerInfoActivity).onCommentMoreClicked(popup, which, view, data)
        }
    }
}
