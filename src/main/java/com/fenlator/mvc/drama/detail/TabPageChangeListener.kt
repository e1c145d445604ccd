/*
 * Handles tab switches in the detail pager by storing the clamped page index in the view model,
 * and on the first two tabs it cancels the fragment's pending load job.
 */
package com.fenlator.mvc.drama.detail

import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.fenlator.ext.cancelSafely
import kotlinx.coroutines.launch

class TabPageChangeListener(val fragment: DramaDetailFragment) :
    ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        // Positions above 2 are stored as 2, so page 4 gives pageIndex 2.
        fragment.dramaViewModel.pageIndex = position.coerceIn(0, 2)
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            when (position) {
                0 -> {
                    fragment.loadJob.cancelSafely()
                    // Only tab 0 reloads, using business type 1 and page 1.
                    fragment.dramaViewModel.refreshEpisodes(1, 1)
                }
                1 -> {
                    fragment.loadJob.cancelSafely()
                }
            }
        }
    }
}
