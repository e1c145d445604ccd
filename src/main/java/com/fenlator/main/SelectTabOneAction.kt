/*
 * Updates the bottom bar position when the bar exists, then selects tab 1.
 */
package com.fenlator.main

/** 选中并切换到位置 1 的 tab。 */
class SelectTabOneAction(private val activity: MainActivity) : () -> Unit {

    override fun invoke() {
        activity.binding().bottomTabBar?.setCurPosition(1)
        activity.selectTab(1)
    }
}
