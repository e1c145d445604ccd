/*
 * Routes a mine-page menu click. Type 0 opens the profile entry through openMemberInfo. Any other
 * type opens top-up through openVip, but only when the resolved config's coinNames flag is true.
 */
package com.fenlator.mvc.mine.home

import android.view.View
import com.fenlator.common.CoinNameHelper

class MineMenuClickListener(
    private val fragment: MineFragment,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> fragment.openEntry(
                MineFragment.EntryType.PROFILE,
                "mine:profile-edit",
                fragment::openMemberInfo
            )
            else -> if (
                CoinNameHelper.resolveConfig().coinNames
            ) {
                fragment.openEntry(
                    MineFragment.EntryType.TOP_UP,
                    "mine:top-up",
                    fragment::openVip
                )
            }
        }
    }
}
