/*
 * Reacts to one playback state. It stops the player when a stopped state arrives with no active
 * session, and then updates the play bar's play status. Finally it forwards the state to a visible
 * feed fragment, or only logs when no such fragment is found.
 */
package com.fenlator.widget

import androidx.fragment.app.FragmentActivity
import com.fenlator.ext.ToastUtils2
import com.fenlator.mvc.feed.home.fragment.FeedChildFragment
import com.fenlator.service.PlaybackState
import top.lanrolia.common.ext.getActivity

class PlaybackStateCollector(
	private val mini: PlayBarMini
) {
	suspend operator fun invoke(state: PlaybackState) {
		val isLogin = mini.userService.isSessionActive()
		if (!isLogin) {
			if (state is PlaybackState.StoppedState) {
				PlayBarMini.playerControllerOf(mini).stop()
			}
		}
		PlayBarMini.updatePlayStatus(mini, state)
		// A context that does not resolve to a FragmentActivity gives no target fragment, so the
		// state is only logged.
		val activity = mini.context.getActivity() as? FragmentActivity
		// Prefer a visible feed fragment, otherwise fall back to the home fragment lookup
		val targetFragment = when (activity) {
			null -> null
			else -> {
				val fm = activity.supportFragmentManager
				fm.fragments.find { it is FeedChildFragment && it.isVisible }
					as? FeedChildFragment
				?: PlayBarMini.findVisibleFeedFragment(fm)
			}
		}
		if (targetFragment != null) {
			targetFragment.onPlaybackStateChanged(state)
		} else {
			ToastUtils2.logInfo(mini.logTag)
		}
		if (state is PlaybackState.IdleState) {
		}
	}
}
