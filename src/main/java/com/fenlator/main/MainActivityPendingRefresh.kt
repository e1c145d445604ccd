/*
 * Callback that records on the activity that the network prompt was shown, shows the weak-network
 * hint toast, then reloads the home data.
 */
package com.fenlator.main



import com.fenlator.R
/** 标记提示已显示，弹出提示后刷新主页数据。 */
internal class MainActivityPendingRefresh(
    private val activity: MainActivity
) : () -> Unit {
    override fun invoke() {
        // The flag is set before the toast and the refresh.
        activity.networkPromptShown = true
        com.blankj.utilcode.util.ToastUtils.showShort(activity.getString(R.string.weak_network_refresh_hint))
        activity.refreshHomeData()
    }
}
