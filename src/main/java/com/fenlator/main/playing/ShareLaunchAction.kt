/*
 * Starts a share by setting the sharing flag, disabling the share button against repeat taps and
 * showing a preparing toast. It then runs ShareEpisodeCoroutine in the activity's lifecycle scope.
 */
package com.fenlator.main.playing

import com.fenlator.R
import androidx.lifecycle.lifecycleScope
import music.Song
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.launch

class ShareLaunchAction(
    private val activity: PlayingActivity,
    private val businessType: Int,
    private val businessId: Long,
    private val song: Song
) : () -> Unit {
    override fun invoke() {
        activity.isSharing = true
        activity.binding.controls.shareButton.isEnabled = false
        ToastUtils.showShort(activity.getString(R.string.waqu_preparing))
        // The lifecycle scope is cancelled when the activity is destroyed, which ends the share
        // coroutine too.
        activity.lifecycleScope.launch {
            ShareEpisodeCoroutine(activity, businessType, businessId, song)()
        }
    }
}
