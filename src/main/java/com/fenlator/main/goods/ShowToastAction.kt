/*
 * Shows a short toast with the success message, using the given BuyActivity as its context.
 */
package com.fenlator.main.goods

import com.fenlator.R
import android.widget.Toast

/**
 * 显示提示消息
 */
class ShowToastAction(private val activity: BuyActivity) : () -> Unit {
    override fun invoke() {
        Toast.makeText(activity, activity.getString(R.string.message_success), Toast.LENGTH_SHORT).show()
    }
}
