/*
 * Click listener that makes playback depend on login. With no active session it sends the user to
 * login, and otherwise it plays the captured position and chapter through the fragment.
 */
package com.fenlator.mvc.drama.detail.fragment

import android.view.View
import app.media2.MediaChapterBean
import androidx.appcompat.app.AppCompatActivity

internal class LoginCheckedClickHandler(
    private val fragment: DramaEpisodeListFragment,
    private val item: MediaChapterBean,
    private val position: Int,
) : (View) -> Unit {
    override fun invoke(view: View) {
        if (!fragment.userService.isSessionActive()) {
            // The cast throws if the host activity is not an AppCompatActivity.
            fragment.userService.navigateToLogin(fragment.requireActivity() as AppCompatActivity)
        } else {
            fragment.playEpisode(position, item)
        }
    }
}
