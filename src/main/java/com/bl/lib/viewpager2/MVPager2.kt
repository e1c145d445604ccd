package com.bl.lib.viewpager2

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * The maker's ViewPager2 wrapper: an optional header above a ViewPager2, a row of indicator dots
 * over it, looping through padding pages (two copies on each side of the real pages) and auto play.
 * The pages and the adapter are set up by the caller; this view holds the state they share.
 */
class MVPager2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /** The real pages. */
    val pages = ArrayList<String>()

    /** The pages as the adapter shows them, padding copies included when looping. */
    val displayPages = ArrayList<String>()
    var pageCount = 0
    var looping = true
    var orientation = ViewPager2.ORIENTATION_HORIZONTAL
    var userInputEnabled = true
    var offscreenPageLimit = 1
    var autoPlay = false
    var autoScrollInterval = 3000L

    /** Duration of one page change, in ms; 0 keeps ViewPager2's own. */
    var scrollDuration = 0
    var adapter: RecyclerView.Adapter<*>? = null
    var itemClickListener: ItemClickListener? = null
    var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    /** How the caller's adapter draws the indicator. */
    var indicatorStyle: Any? = null

    /** Adapter position of the page shown. */
    var currentPage = 0

    /** Position last told to pageChangeCallback; loop jumps are not told. */
    var lastSelected = 0

    /** False while the pager jumps between loop copies, so that the jump is not told. */
    var dispatchEnabled = true

    // Indicator dots: 0 top, 1 centre, 2 bottom.
    var indicatorGravity = 2
    var indicatorSize = dp(6f)
    var indicatorMargin = dp(4f).toFloat()
    var selectedScale = 2f
    var selectedIndicatorRes = 0
    var normalIndicatorRes = 0

    /** Height of the header in px; 0 keeps its measured height. */
    var headerHeight = 0f

    /** Keeps the pager's own height instead of giving it what the header leaves. */
    var keepPagerHeight = false

    val headerView = FrameLayout(context)
    val viewPager: ViewPager2 = ViewPager2(context)
    val indicatorContainer = LinearLayoutCompat(context)

    /** Moves to the next page and posts itself again while auto play and looping are on. */
    val autoScrollRunnable: Runnable = object : Runnable {
        override fun run() {
            if (!autoPlay || !looping || pageCount <= 1) return
            if (viewPager.currentItem >= pageCount + 2) {
                dispatchEnabled = false
                viewPager.setCurrentItem(2, false)
                dispatchEnabled = true
            }
            viewPager.setCurrentItem(viewPager.currentItem + 1, true)
            postDelayed(this, autoScrollInterval)
        }
    }

    init {
        val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        column.addView(headerView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        column.addView(viewPager, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        addView(column, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        indicatorContainer.orientation = LinearLayoutCompat.HORIZONTAL
        addView(indicatorContainer, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM))
    }

    /** Index in pages of an adapter position: the padding copies map to the pages they copy. */
    fun toRealPosition(position: Int): Int {
        if (!looping || pageCount <= 1) return position
        return ((position - 2) % pageCount + pageCount) % pageCount
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Auto play stopped at detach starts again; a pending one is replaced, not doubled.
        removeCallbacks(autoScrollRunnable)
        postDelayed(autoScrollRunnable, autoScrollInterval)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(autoScrollRunnable)
        super.onDetachedFromWindow()
    }

    private fun dp(value: Float): Int = (value * resources.displayMetrics.density + 0.5f).toInt()
}
