/*
 * Keeps the speed button's label in step with each value from durationFlow by looking it up among
 * the preset speed options.
 */
package com.fenlator.main.playing

import android.view.View
import android.widget.TextView
import com.fenlator.R
import kotlinx.coroutines.flow.collectLatest
import locale.LocaleHelper
import speed.SpeedOptions

/** PlayingActivity 业务逻辑收集：播放速度收集 */
internal suspend fun PlayingActivity.collectPlaybackSpeed() {
    playerService.durationFlow.collectLatest { currentSpeed ->
        // 更新播放速度按钮
        val speedText = binding.controls.root.findViewById<View?>(R.id.speed_button)
        // A missing view, or one that is not a TextView, leaves everything unchanged.
        if (speedText is TextView) {
            val opt = SpeedOptions.OPTIONS.find { it.value == currentSpeed }
            val text = if (opt != null) {
                // A non-zero labelRes is resolved through the locale-wrapped application context;
                // otherwise the plain label is used. Unmatched values show the raw number followed
                // by x.
                if (opt.labelRes != 0) {
                    LocaleHelper.wrap(top.lanrolia.common.AppContainer.getApplication()).getString(opt.labelRes)
                } else {
                    opt.label
                }
            } else {
                "${currentSpeed}x"
            }
            speedText.text = text
        }
    }
}
