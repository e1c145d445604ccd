/*
 * Feeds ViewPager2 one info page followed by one chapter page per entry in chapters. Each page
 * gets a stable id taken from its chapter id, so the adapter can tell which fragments still belong
 * after the list changes. Each chapter fragment it creates is remembered by chapter id, which lets
 * refreshChapterFragment reset that one chapter's reading position in place.
 */
package com.fenlator.mvc.comic.player

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.fenlator.mvc.home.bean.DetailChapterItemBean

/**
 * ViewPager2 Adapter。
 *
 * Position 0 → ComicInfoFragment
 * Position 1..N → 第 1...N 话的 ComicChapterFragment
 */
class ChapterPagerAdapter(
    fragment: Fragment
) : FragmentStateAdapter(fragment) {

    /**
     * Replacing this list changes the item count and ids, and ViewPager2 only sees the change
     * after the adapter is notified.
     */
    var chapters: List<DetailChapterItemBean> = emptyList()

    /** chapterId -> 对应的 ComicChapterFragment */
    val fragmentsByChapterId = mutableMapOf<Long, ComicChapterFragment>()

    override fun getItemCount(): Int = chapters.size + 1

    override fun getItemId(position: Int): Long = if (position == 0) {
        Long.MAX_VALUE  // 区分"详情页"的哨兵 ID

    } else {
        // Falls back to the position itself when the index is out of range; for example, position
        // 5 with 3 chapters gives id 5.
        chapters.getOrNull(position - 1)?.chapterId ?: position.toLong()
    }

    /**
     * Must agree with getItemId: FragmentStateAdapter drops the fragment and saved state of any id
     * this rejects, so only the info sentinel and current chapter ids are kept.
     */
    override fun containsItem(itemId: Long): Boolean = itemId == Long.MAX_VALUE ||
            chapters.any { it.chapterId == itemId }

    override fun createFragment(position: Int): Fragment {

        return if (position == 0)
        {
            ComicInfoFragment()

        }else{

            // Out-of-range positions get chapterId 0, which is still put in the arguments but is
            // not recorded in the map.
            val chapterId = chapters.getOrNull(position - 1)?.chapterId ?: 0L
            ComicChapterFragment().also {
                it.arguments = Bundle().apply { putLong("chapterId", chapterId) }
                if (chapterId > 0L) fragmentsByChapterId[chapterId] = it
            }
        }
    }

    /**
     * 局部重置对应章节 Fragment 的进度，不影响其他章节。
     */
    fun refreshChapterFragment(chapterId: Long) {
        val fragment = fragmentsByChapterId[chapterId] ?: return
        // Skips fragments whose view or layout manager is not ready yet, because the steps below
        // scroll the RecyclerView.
        if (fragment.layoutManager == null || fragment.view == null) return

        // 重置进度并重新读取已缓存内容
        fragment.apply {
            firstLoad = true
            restoreProgressPending = true
            lastReportedIndex = -1
            // Reads only already cached content. If the chapter has no readable images, the reset
            // flags stay set and no scrolling happens.
            val state = viewModel.state.value.contentCache[fragment.chapterId]
            if (state != null && state.isAllowRead && state.images.isNotEmpty()) {
                val resumeIndex = computeResumeIndex()
                // A resume index of 0 or less means the top of the chapter, so scrolling to 0
                // finishes the restore at once instead of going through seekToResumePosition.
                if (resumeIndex <= 0) {
                    binding.recyclerView.scrollToPosition(0)
                    restoreProgressPending = false
                } else {
                    seekToResumePosition()
                }
                updateScrollLock()
            }
        }
    }

    /** The same as [fragmentsByChapterId]. */
    val fragments: MutableMap<Long, ComicChapterFragment>
        get() = fragmentsByChapterId

    /**
     * Selecting a chapter has the same effect as refreshing its fragment.
     */
    fun onChapterSelected(chapterId: Long) = refreshChapterFragment(chapterId)
}
