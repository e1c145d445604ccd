/*
 * Relays ViewPager2 callbacks to an MVPager2's own pageChangeCallback while keeping its indicator
 * views and looping in step. onPageSelected records the page and, when dispatch is on, restyles
 * the old and new indicators and stores lastSelected. When a drag starts on a looping pager with
 * more than one page, onPageScrollStateChanged jumps without animation from an edge item to a
 * matching inner item. Before that jump it turns dispatchEnabled off, so the jump's own selection
 * is not reported. The shared dispatchEnabled flag is what ties the two methods together.
 */
package app.pager

import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import com.bl.lib.viewpager2.MVPager2

class PageChangeListener(
    val pager: MVPager2
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Scroll offsets are forwarded even while dispatch is off.
        pager.pageChangeCallback?.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        pager.apply {
            // currentPage follows the adapter position even during silent jumps.
            currentPage = position
            if (dispatchEnabled) {
                pageChangeCallback?.onPageSelected(position)
                if (lastSelected != position) {
                    val newPos = toRealPosition(position)
                    val oldPos = toRealPosition(lastSelected)
                    indicatorContainer.let { parent ->
                        val childCount = parent.childCount
                        // Both indexes must differ and be valid children; with 3 indicators an
                        // index of 3 is skipped.
                        if (newPos != oldPos && newPos in 0 until childCount && oldPos in 0 until childCount) {
                            val newIndicator = parent.getChildAt(newPos) as? ImageView
                            val oldIndicator = parent.getChildAt(oldPos) as? ImageView
                            if (newIndicator != null && oldIndicator != null) {
                                // Width is indicatorSize times selectedScale, truncated: a size of
                                // 7 with a scale of 1.5 gives 10, while the height stays 7.
                                newIndicator.layoutParams.width = (indicatorSize * selectedScale).toInt()
                                newIndicator.layoutParams.height = indicatorSize
                                newIndicator.setImageResource(selectedIndicatorRes)

                                oldIndicator.layoutParams.width = indicatorSize
                                oldIndicator.layoutParams.height = indicatorSize
                                oldIndicator.setImageResource(normalIndicatorRes)
                                parent.requestLayout()
                            }
                        }
                    }
                }
                // lastSelected is only updated while dispatching, so a silent jump leaves it
                // unchanged.
                lastSelected = position
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        pager.apply {
            if (pageCount > 1 && state == ViewPager2.SCROLL_STATE_DRAGGING && looping) {
                // With pageCount 4, a drag starting on item 0 moves to 4, item 1 to 5, item 6 to 2
                // and item 7 to 3.
                when (viewPager.currentItem) {
                    0 ->{
                        dispatchEnabled = false
                        viewPager.setCurrentItem(pageCount,false)
                    }
                    1 ->{
                        dispatchEnabled = false
                        viewPager.setCurrentItem(pageCount + 1,false)
                    }
                    pageCount + 2 ->{
                        dispatchEnabled = false
                        viewPager.setCurrentItem(2,false)
                    }
                    pageCount + 3 ->{
                        dispatchEnabled = false
                        viewPager.setCurrentItem(3,false)
                    }
                    else -> dispatchEnabled = true
                }
            }
            // The drag that caused a jump is not forwarded, because dispatch was just turned off.
            if (dispatchEnabled) pageChangeCallback?.onPageScrollStateChanged(state)
        }
    }
}
