/*
 * Pushes one playback position, in milliseconds, into a feed item's views: the lyric view seeks to
 * it once lyrics are loaded, and the seek bar and current-time label follow.
 */
package com.fenlator.mvc.feed.home.fragment

import com.blankj.utilcode.util.TimeUtils
import com.fenlator.databinding.ItemFeedBinding
import com.fenlator.mvc.feed.home.itembinder.FeedItemBinder
import lrc.LrcSeekTask

/**
 * 进度更新绑定逻辑。
 */
class FeedProgressBinder(val position: Int, val progress: Long) :
    (FeedItemBinder, ItemFeedBinding) -> Unit {

    override fun invoke(binder: FeedItemBinder, vb: ItemFeedBinding) {
        val current = progress
        // 同步更新歌词
        val lrcView = vb.lrcView
        if (lrcView.isLoaded()) {
            lrcView.runOnUi(LrcSeekTask(lrcView, current))
        }

        // 同步更新 SeekBar
        vb.seekBar.setProgress(current.toInt())

        // The mm:ss pattern shows only minutes and seconds, with no hour field.
        val timeText = TimeUtils.millis2String(current, "mm:ss")
        vb.tvCurrentTime.text = timeText
    }
}
