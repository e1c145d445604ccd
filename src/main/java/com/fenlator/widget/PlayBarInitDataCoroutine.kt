/*
 * Mirrors the player controller's playback state into the PlayBar's views and passes each state on
 * to a feed fragment. collectPlaybackState collects controllerOf(bar).eventFlow with collectLatest
 * and hands each value to PlayBarStateCollector. It suspends for as long as the flow is collected.
 * For every state the collector sets the button, icon and spinner, then drives bar.coverAnimator,
 * and only then looks for a fragment to notify.
 */
package com.fenlator.widget

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.fenlator.ext.ToastUtils2
import com.fenlator.mvc.feed.home.fragment.FeedChildFragment
import com.fenlator.service.PlaybackState
import kotlinx.coroutines.flow.collectLatest
import top.lanrolia.common.ext.getActivity

class PlayBarInitDataCoroutine(private val bar: PlayBar) {
    class PlayBarStateCollector(private val bar: PlayBar) : suspend (PlaybackState) -> Unit {
        override suspend fun invoke(value: PlaybackState) {
            val binding = bar.binding
            when (value) {
                // Only StoppedState selects the play icon. ErrorState hides the spinner and enables
                // the button, so playback can be retried.
                is PlaybackState.ErrorState -> {
                    binding.ivPlay.isEnabled = true
                    binding.playIcon.isSelected = false
                    binding.loadingProgress.visibility = View.GONE
                }

                is PlaybackState.StoppedState -> {
                    binding.ivPlay.isEnabled = true
                    binding.playIcon.isSelected = true
                    binding.loadingProgress.visibility = View.GONE
                }

                else -> {
                    binding.ivPlay.isEnabled = true
                    binding.playIcon.isSelected = false
                    binding.loadingProgress.visibility = View.GONE
                }
            }

            val animator = bar.coverAnimator

            // StoppedState is the only state that runs the cover animator. A paused animator
            // resumes from where it stopped, and an unstarted one starts. One that is already
            // running is left alone.
            if (value is PlaybackState.StoppedState) {
                if (animator.isPaused) {
                    animator.resume()
                } else {
                    if (!animator.isStarted) {
                        animator.start()
                    }
                }
            } else {
                // Every other state pauses the animator, but only while it is running. Pausing
                // keeps its position, so a later StoppedState resumes it rather than restarting
                // it.
                if (animator.isRunning) {
                    animator.pause()
                }
            }

            val activity = bar.context.getActivity()

            // Prefer a visible feed fragment, otherwise ask the PlayBar to look one up
            val homeFragment = if (activity is FragmentActivity) {
                // Takes the first top-level fragment that is a visible FeedChildFragment. If there
                // is none, it falls back to PlayBar.findVisibleHomeFragment. An activity that is
                // not a FragmentActivity yields null.
                activity.supportFragmentManager.fragments.firstNotNullOfOrNull { fragment ->
                    if (fragment is FeedChildFragment && fragment.isVisible) {
                        fragment
                    } else {
                        null
                    }
                } ?: PlayBar.findVisibleHomeFragment(activity.supportFragmentManager)
            } else {
                null
            }

            // When no fragment is found, the state is not forwarded anywhere, and only the logTag
            // call runs.
            if (homeFragment != null) {
                homeFragment.onPlaybackStateChanged(value)
            } else {
                ToastUtils2.logInfo(bar.logTag)
            }

            if (value is PlaybackState.IdleState) {
                // Player idle
            }
        }
    }

    suspend fun collectPlaybackState() {
        PlayBar.controllerOf(bar).eventFlow.collectLatest(PlayBarStateCollector(bar))
    }
}
