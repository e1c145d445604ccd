/*
 * Binds loaded drama details into the screen: title, cover, play count, update status, synopsis,
 * play bar, tab counts and header colors. The colors come from a Glide bitmap load that continues
 * through CoverImageTarget and PaletteColorListener. When the details carry a last-played chapter,
 * playback of it may also start.
 */
package com.fenlator.mvc.drama.detail

import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.fenlator.R
import com.fenlator.ext.ToastUtils2
import com.fenlator.utils.CountFormatter
import com.fenlator.utils.MediaUtils
import com.fenlator.utils.RoundedCornersConfig
import kotlinx.coroutines.launch
import app.media2.MediaBean
import top.lanrolia.common.ext.loadRoundedImage
import util.DensityUtils

/**
 * 媒体详情数据收集器
 */
class MediaInfoCollector(private val fragment: DramaDetailFragment) {
    suspend fun emit(mi: MediaBean?) {
        if (mi == null) return

        mi.toString()
        ToastUtils2.logInfo(fragment.logTag)
        
        fragment.getTitleLayout()?.setTitleText(mi.name)
        fragment.updateActionButtons()
        
        // 绑定封面
        fragment.binding.ivCover.loadRoundedImage(
            mi.displayCoverUrl,
            RoundedCornersConfig(DensityUtils.dpToPx(6f))
        )
        
        // 绑定头部信息
        fragment.binding.tvPlayCount.text = CountFormatter.formatCount(mi.playNum)
        fragment.binding.tvTitle.text = mi.name
        
        // 绑定集数与更新状态
        fragment.binding.tvUpdateStatus.text = run {
            // Both sides are compared as strings, so a status of 0 or 1 matches whatever integer
            // type it has; e.g. status 1 with 24 chapters formats drama_completed with "24", and
            // any other status shows its raw text.
            val statusStr = mi.updateStatus.toString()
            val totalStr = mi.totalChapterNum.toString()
            when (statusStr) {
                0L.toString() -> fragment.getString(R.string.drama_updating, totalStr)
                1L.toString() -> fragment.getString(R.string.drama_completed, totalStr)
                else -> statusStr
            }
        }
        
        // 绑定简介
        val synopsisStr = mi.synopsis ?: fragment.getString(R.string.drama_synopsis)
        fragment.binding.tvSynopsis.setText(fragment.binding.tvSynopsis.expandedLines, synopsisStr)
        
        // 绑定最后播放的章节
        fragment.binding.playBar.setOnPlayChapterListener(fragment)
        val lastPlayedChapter = mi.lastPlayedChapterVo
        // Without a last-played chapter id the bar is reset, clearing any chapter bound earlier.
        if (lastPlayedChapter != null && lastPlayedChapter.lastPlayedChapterId != null) {
            fragment.binding.playBar.bindChapter(mi.businessId, mi.name ?: "", mi.displayCoverUrl, lastPlayedChapter)
            
            // 处理上次播放的章节
            val isRefreshing = fragment.dramaViewModel.isRefreshing
            val lastChapterId = lastPlayedChapter.lastPlayedChapterId
            val currentSong = fragment.playerController.currentSong.value
            val currentSongChapterId = currentSong?.let { MediaUtils.getSongChapterId(it) }
            
            // Auto-play needs a positive chapter id, an active fragment, no start already pending
            // and a player not already on that chapter; isRefreshing is set first so a repeated
            // detail emission does not start it twice.
            if (lastChapterId != null && lastChapterId > 0L && fragment.isActive && !isRefreshing && (currentSongChapterId == null || currentSongChapterId != lastChapterId)) {
                fragment.dramaViewModel.isRefreshing = true
                // Launched on the view's lifecycle scope, not inside this collector, so
                // collectLatest cancelling emit for newer details does not cancel playback, while
                // destroying the view does.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    fragment.playChapter(lastPlayedChapter)
                }
            }
        } else {
            fragment.binding.playBar.reset()
        }

        // 提取封面颜色并设置UI

        val builder = fragment.binding.headerBackground.shapeDrawableBuilder
        // Colors come from coverImgUrl, not the displayCoverUrl shown in ivCover; the bitmap is
        // disk-cached in all forms and requested at immediate priority.
        Glide.with(fragment.binding.root)
            .asBitmap()
            .load(mi.coverImgUrl)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .priority(Priority.IMMEDIATE)
            .into(CoverImageTarget(fragment, mi, builder))

        // 更新Tab标题
        fragment.binding.tabLayout.getTabAt(0)?.let {
            fragment.bindTabTitle(it, 0, mi.totalChapterNum)
        }
        fragment.binding.tabLayout.getTabAt(1)?.let {
            fragment.bindTabTitle(it, 1, mi.commentCount)
        }
        fragment.binding.tabLayout.getTabAt(2)?.let {
            fragment.bindTabTitle(it, 2, 0)
        }
    }
}
