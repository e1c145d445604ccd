/*
 * Logs, then shows a new CurrentPlaylistFragment through the activity's fragment manager under the
 * tag "CurrentPlaylistFragment". This happens only when the context resolves to a FragmentActivity
 * that is not finishing.
 */
package com.fenlator.widget

import androidx.fragment.app.FragmentActivity
import com.fenlator.ext.ToastUtils2
import com.fenlator.main.playlist.CurrentPlaylistFragment
import top.lanrolia.common.ext.getActivity
import java.util.Objects

class ShowPlaylistAction(
	private val mini: PlayBarMini
): Function0<Unit> {
	override fun invoke() {
		val activity = mini.context.getActivity()
		Objects.toString(activity)
		ToastUtils2.logInfo(mini.logTag)
		// Any other result, including null, does nothing beyond the log.
		when (activity) {
			is FragmentActivity -> {
				if (!activity.isFinishing) {
					CurrentPlaylistFragment().show(
						activity.supportFragmentManager,
						"CurrentPlaylistFragment"
					)
				}
			}
		}
	}
}
