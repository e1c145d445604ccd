/*
 * Runs one of four branches on a click, picked by the kind given at construction. Kind 0 shows a
 * dialog with the appSettings text while AppSettings.getApiDomain2() is empty, and otherwise opens
 * search with no keyword. Kinds 1, 2 and any other value each hand a different action to
 * MainActivity.runDrawerAction.
 */
package com.fenlator.main

import android.view.View
import com.fenlator.R
import com.fenlator.common.ToastDialogListener
import com.fenlator.utils.openSearch
import app.settings.AppSettings
import top.lanrolia.common.ext.showDialog

class MainActionClickListener(
    val activity: MainActivity,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val a = activity
        when (kind) {
            0 -> if (AppSettings.getApiDomain2().isEmpty()) {
                showDialog(
                    a,
                    a.getString(R.string.appSettings),
                    something = ToastDialogListener(activity = a),
                )
            } else {
                openSearch(context = a, keyword = null)
            }

            1 -> a.runDrawerAction(false, MainActivityNoticeRoute(activity = a))
            // Only this kind passes true as runDrawerAction's first argument.
            2 -> a.runDrawerAction(true, MainActivityBuyVipRoute(activity = a))
            else -> a.runDrawerAction(false, OpenCategoryFilterAction(activity = a))
        }
    }
}
