/*
 * Callback for the drawer's fixed entry; calls openAccountHelp with the string
 * "DRAWER_FIXED_ENTRY".
 */
package com.fenlator.main

/** 侧边栏固定入口点击回调。 */
internal class MainActivityDrawerFixedEntry(
    private val activity: MainActivity
) : () -> Unit {
    override fun invoke() {
        activity.openAccountHelp("DRAWER_FIXED_ENTRY")
    }
}
