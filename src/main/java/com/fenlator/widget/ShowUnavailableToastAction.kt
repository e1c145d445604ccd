/*
 * Logs the play bar's tag, then shows a short toast saying this action is not available right now.
 */
package com.fenlator.widget

import android.widget.Toast
import com.fenlator.R
import com.fenlator.ext.ToastUtils2

class ShowUnavailableToastAction(
	private val mini: PlayBarMini,
	private val actionKey: String
): Function0<Unit> {
	override fun invoke() {
		ToastUtils2.logInfo(mini.logTag)

		Toast.makeText(mini.context, mini.context.getString(R.string.this_action_is_not_available_right_now), Toast.LENGTH_SHORT).show()
	}
}
