/*
 * Forwards a view's scroll changes to a target chosen by type. For type 0, the target is a
 * HistoryFragment and receives all five scroll values. Any other type treats the target as a
 * TitleLayout, which gets only scrollY.
 */
package com.fenlator.mvc.mine.home

import android.view.View
import top.lanrolia.common.widget.TitleLayout

class HomeScrollListener(
    // 0: target is a HistoryFragment, otherwise a TitleLayout
    val type: Int,
    val target: Any
) : View.OnScrollChangeListener {
    override fun onScrollChange(v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        when (this.type) {
            0 -> {
                (target as HistoryFragment).dispatchScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY)
            }
            else -> {
                (target as TitleLayout).setScrollOffset(scrollY)
            }
        }
    }

}
