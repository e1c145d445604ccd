package com.fenlator.main

import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.c_2

/** 标记提示已显示，弹出提示后刷新主页数据。 */
private class MainActivityPendingRefresh(
    private val activity: MainActivity
) : () -> Unit {
    override fun invoke() {
        // The flag is set first, so it stays set even if refresh throws.
        activity.networkHintShown = true
        c_2.w(activity.getString(R.string.weak_network_refresh_hint))
        activity.refreshHomeData()
    }
}
