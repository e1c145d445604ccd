/*
 * Passes bar.logTag to ToastUtils2.logInfo, then shows the short toast_play_error toast in the
 * bar's context.
 */
package com.fenlator.widget

import android.widget.Toast
import com.fenlator.R
import com.fenlator.ext.ToastUtils2

class PlayBarErrorToastAction(private val bar: PlayBar) : () -> Unit {
    override fun invoke() {
        ToastUtils2.logInfo(bar.logTag)
        Toast.makeText(bar.context, R.string.toast_play_error, Toast.LENGTH_SHORT).show()
    }
}
