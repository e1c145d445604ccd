/*
 * Moves a pager to the tab at position when a title is clicked. Type 0 treats the host as
 * MainActivity and jumps without animation, while any other type treats it as BuyActivity and goes
 * through its nullable viewPager.
 */
package com.fenlator.main

import android.view.View
import com.fenlator.main.goods.BuyActivity

/** Switches the host activity's pager to the clicked tab's page. */
class TabClickListener(private val host: top.lanrolia.common.ui.activity.BaseActivity,
                       private val position: Int,
                       private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            // A host of the wrong class for the given type throws ClassCastException.
            0 -> (host as MainActivity)
                .binding().viewPager
                .setCurrentItem(position, false)
            else -> (host as BuyActivity)
                .viewPager
                ?.setCurrentItem(position)
        }
    }
}
