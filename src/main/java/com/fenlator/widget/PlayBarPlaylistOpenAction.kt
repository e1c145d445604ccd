/*
 * Passes bar.logTag to ToastUtils2.logInfo, then opens the current-playlist sheet.
 */
package com.fenlator.widget

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.fenlator.ext.ToastUtils2
import com.fenlator.main.playlist.CurrentPlaylistFragment

class PlayBarPlaylistOpenAction(
    private val bar: PlayBar,
    private val activityRef: Activity
) : () -> Unit {
    override fun invoke() {
        ToastUtils2.logInfo(bar.logTag)
        // Only a FragmentActivity has a supportFragmentManager, so a plain Activity shows nothing.
        // The tag "CurrentPlaylistFragment" names the shown fragment.
        if (activityRef is FragmentActivity) {
            CurrentPlaylistFragment().show(activityRef.supportFragmentManager, "CurrentPlaylistFragment")
        }
    }
}
