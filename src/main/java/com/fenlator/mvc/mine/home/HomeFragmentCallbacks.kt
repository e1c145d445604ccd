/*
 * Acts as both the click listener for the fragment's horizontal menu and an activity-result
 * callback. A click looks up the tapped entry and hands it to handleMenuItem. A result is
 * filtered, and only a matching one inside a wide MainActivity posts a tab switch carrying the
 * login flag.
 */
package com.fenlator.mvc.mine.home

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import android.app.Activity
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.fenlator.main.MainActivity
import com.fenlator.main.MainTabSwitchRunnable
import menu.AppMenuVoPublicBean

class HomeFragmentCallbacks(
    val fragment: MineHomeFragment2
) : OnItemClickListener, ActivityResultCallback<Any> {
    override fun onActivityResult(result: Any) {
        val activityResult = result as ActivityResult
        val data = activityResult.data
        // Continues only for RESULT_OK with non-null data whose requestCode extra equals 6000000;
        // a missing extra reads as 0 and is ignored.
        if (data != null && activityResult.resultCode == Activity.RESULT_OK && data.getIntExtra("requestCode", 0) == 6000000) {
            val mainActivity = fragment.activity as? MainActivity ?: return
            val isLogin = data.getBooleanExtra("login", false)
            // binding is touched only after isBindingInitialized passes, and posting to the root
            // view runs the switch after the current main-thread work.
            if (mainActivity.isWideLayout() && mainActivity.isBindingInitialized()) {
                mainActivity.binding.root.post(MainTabSwitchRunnable(mainActivity, isLogin))
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Indexes horizontalAdapter.data rather than the adapter argument, so this listener must
        // be attached to that adapter.
        fragment.handleMenuItem(fragment.horizontalAdapter.data[position] as AppMenuVoPublicBean)
    }

}
