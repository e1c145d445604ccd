/*
 * While the fragment's view is at least STARTED, collects the search view model's hot keyword
 * lists and, for each list, rebuilds a vertical, auto-scrolling keyword carousel on the fragment's
 * pager. Each list is turned into strings, with a single hint string standing in when it is empty.
 * That list fills the pager's pages and display pages, then the inner ViewPager2 is configured,
 * its layout manager is swapped for a proxy by reflection, and a fresh adapter and indicator row
 * are installed. The pager's nowLabel tag holds the shown keyword, set on each emission and on
 * page selection. A tap opens a search screen for that keyword.
 */
package com.fenlator.mvc.category

import com.fenlator.R
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.pager.PageChangeListener
import ui.carousel.CarouselAdapter
import com.bl.lib.viewpager2.MVPager2
import com.bl.lib.viewpager2.proxy.LayoutManagerProxy
import indicator.DefaultIndicatorBinder
import indicator.IndicatorConfig
import app.keyword.KeywordData
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import app.util.SingletonLists
import java.lang.reflect.Field
import java.util.Collections
import java.util.WeakHashMap

/**
 * Weak-keyed set of ViewPager2 instances that already have a PageChangeListener registered; weak
 * keys let a discarded pager be collected without being removed from the set.
 */
private val pagersWithListener = Collections.newSetFromMap(WeakHashMap<ViewPager2, Boolean>())

/**
 * 标题搜索初始化协程
 */
class TitleSearchInitCoroutine(
    private val categoryFragment: CategoryFragment
) {

    // repeatOnLifecycle runs the block each time the view lifecycle reaches STARTED and cancels it
    // when the lifecycle drops below that, so collection restarts with a new collector after every
    // return to STARTED.
    suspend fun initTitleSearch() {
        categoryFragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            val flowCollector = TitleSearchFlowCollector(categoryFragment)
            flowCollector.collectHotKeywords()
        }
    }

    class TitleSearchFlowCollector(
        private val categoryFragment: CategoryFragment
    ) {
        suspend fun collectHotKeywords() {
            val viewModel = categoryFragment.searchViewModel
            val updateCollector = TitleSearchUpdateCollector(categoryFragment)
            // collectLatest cancels a still-running emit when a newer keyword list arrives, so
            // only the latest list finishes rebuilding the carousel.
            viewModel.hotKeywordsState.collectLatest { updateCollector.emit(it) }
        }

        class TitleSearchUpdateCollector(
            private val categoryFragment: CategoryFragment
        ) : FlowCollector<List<KeywordData>> {

            /**
             * For example, an empty list shows just the hint page, but keywords stays empty, so
             * the tag becomes "" and taps do nothing.
             */
            override suspend fun emit(value: List<KeywordData>) {
                val keywords = ArrayList<String>(value.size)
                for (keywordData in value) {
                    val keywordText = keywordData.keyword.toString()
                    keywords.add(keywordText)
                }

                // Only the displayed pages get the hint fallback; the click listener and the tag
                // values use the raw keywords, so the hint text is never searched for or stored as
                // a label.
                val finalKeywords = if (keywords.isEmpty()) {
                    SingletonLists.singleList(categoryFragment.getString(R.string.search_hint))
                } else {
                    keywords
                }

                setupTopicBanner(finalKeywords, keywords)

                categoryFragment.binding.pager.setTag(R.id.nowLabel, keywords.firstOrNull() ?: "")
            }

            /**
             * Order matters: the display pages must be filled before setupAdapter copies them into
             * the adapter, and the ViewPager2 is configured before the adapter is attached and
             * positioned.
             */
            private fun setupTopicBanner(finalKeywords: List<String>, keywords: ArrayList<String>) {
                val pager = categoryFragment.binding.pager

                // 设置数据
                pager.pages.clear()
                pager.pages.addAll(finalKeywords)

                // 配置属性
                pager.pageCount = pager.pages.size
                pager.orientation = ViewPager2.ORIENTATION_VERTICAL
                pager.userInputEnabled = false
                // Pages advance every 2000 ms with a 300 ms scroll; a non-zero scrollDuration is
                // also what makes setupViewPager2 install the layout manager proxy.
                pager.autoScrollInterval = 2000L
                pager.scrollDuration = 300
                pager.autoPlay = true

                // 设置指示器样式
                val defaultIndicatorConfig = IndicatorConfig()
                defaultIndicatorConfig.selectedRes = 2131101108
                defaultIndicatorConfig.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                defaultIndicatorConfig.normalRes = 2131099842
                // setupAdapter later hands this style to the adapter as its indicator binder.
                pager.indicatorStyle = defaultIndicatorConfig

                // 设置点击监听器
                val itemClickListener = TitleSearchItemClickListener(keywords, categoryFragment)
                // The listener is given keywords rather than finalKeywords, so when the hint
                // fallback is showing, its keyword list is empty and taps are ignored.
                pager.itemClickListener = itemClickListener

                // 设置页面变化回调
                val pageChangeCallback = TitleTagPageChangeCallback(finalKeywords, categoryFragment, keywords)
                // The callback uses finalKeywords for the wrap-around arithmetic and keywords for
                // the tag value.
                pager.pageChangeCallback = pageChangeCallback

                // 初始化显示页面
                initDisplayPages(pager, finalKeywords)

                // 设置ViewPager2
                setupViewPager2(pager)

                // 设置适配器
                setupAdapter(pager)
            }

            /**
             * With looping on and keywords A, B, C, the display list becomes B, C, A, B, C, A, B:
             * two wrap-around pages before the real ones and two after. That gives pageCount + 4
             * entries, and adapter item 2 is the first real page.
             */
            private fun initDisplayPages(pager: MVPager2, finalKeywords: List<String>) {
                val pageCount = pager.pageCount.let {
                    if (it > 1) it + 4 else it
                }

                // Only an empty page list hides the pager, and its display pages are then left as
                // they were.
                if (pageCount == 0) {
                    pager.visibility = View.GONE
                    return
                }

                pager.displayPages.clear()
                pager.visibility = View.VISIBLE

                if (!pager.looping) {
                    pager.displayPages.addAll(finalKeywords)
                } else {
                    val pageCount = pager.pageCount
                    // A single page is not padded, even when looping.
                    if (pageCount > 1) {
                        for (i in 0..<pageCount + 4) {
                            when (i) {
                                0 -> pager.displayPages.add(finalKeywords[pager.pageCount - 2])
                                1 -> pager.displayPages.add(finalKeywords[pager.pageCount - 1])
                                pager.pageCount + 2 -> pager.displayPages.add(finalKeywords[0])
                                pager.pageCount + 3 -> pager.displayPages.add(finalKeywords[1])
                                else -> pager.displayPages.add(finalKeywords[i - 2])
                            }
                        }
                    } else {
                        pager.displayPages.add(finalKeywords[0])
                    }
                }
            }

            /**
             * Copies the offscreen limit, orientation and input flag to the inner ViewPager2 and
             * turns off overscroll and clipping on its RecyclerView. The page listener is
             * registered once per ViewPager2, and when scrollDuration is non-zero the layout
             * manager is swapped for a LayoutManagerProxy.
             */
            private fun setupViewPager2(pager: MVPager2) {
                // A pager without an inner ViewPager2 fails here with
                // UninitializedPropertyAccessException.
                val mViewPager2 = pager.viewPager
                    ?: throw UninitializedPropertyAccessException("lateinit property mViewPager2 has not been initialized")

                mViewPager2.setOffscreenPageLimit(pager.offscreenPageLimit)
                mViewPager2.setOrientation(pager.orientation)
                mViewPager2.setUserInputEnabled(pager.userInputEnabled)

                // ViewPager2's first child is its internal RecyclerView.
                val mViewPager2Rv = mViewPager2.getChildAt(0) as RecyclerView
                mViewPager2Rv.apply {
                    overScrollMode = View.OVER_SCROLL_NEVER
                    clipToPadding = false
                    clipChildren = false
                }

                // The listener reads everything from the pager, so the one added on the first
                // rebuild serves every later one.
                if (pagersWithListener.add(mViewPager2)) {
                    // Set.add returns false for a ViewPager2 already in the set, so later rebuilds
                    // skip registration.
                    mViewPager2.registerOnPageChangeCallback(PageChangeListener(pager))
                }

                // 使用反射设置布局管理器
                if (pager.scrollDuration != 0) {
                    try {
                        val mViewPager2Rv = mViewPager2.getChildAt(0) as RecyclerView
                        val mViewPager2RvLayoutManager = mViewPager2Rv.layoutManager as LinearLayoutManager
                        val mLayoutManagerProxy = LayoutManagerProxy(
                            pager.context,
                            mViewPager2RvLayoutManager
                        )
                        // RecyclerView.setLayoutManager detaches the previous manager, so its
                        // private mRecyclerView is pointed back at the list below to keep the
                        // wrapped manager working through the proxy.
                        mViewPager2Rv.layoutManager = mLayoutManagerProxy
                        val field1: Field = RecyclerView.LayoutManager::class.java.getDeclaredField("mRecyclerView")
                        field1.setAccessible(true)
                        field1.set(mViewPager2RvLayoutManager, mViewPager2Rv)
                        // ViewPager2 and its page-transformer and scroll-event helpers each hold
                        // their own mLayoutManager reference; all three are pointed at the proxy
                        // so they use the same manager as the RecyclerView.
                        var field: Field = ViewPager2::class.java.getDeclaredField("mLayoutManager")
                        field.setAccessible(true)
                        field.set(mViewPager2, mLayoutManagerProxy)
                        field = ViewPager2::class.java.getDeclaredField("mPageTransformerAdapter")
                        field.setAccessible(true)
                        val mPageTransformerAdapter = field.get(mViewPager2)
                        if (mPageTransformerAdapter != null) {
                            val mLayoutManager1 = mPageTransformerAdapter.javaClass.getDeclaredField("mLayoutManager")
                            mLayoutManager1.setAccessible(true)
                            mLayoutManager1.set(mPageTransformerAdapter, mLayoutManagerProxy)
                        }
                        field = ViewPager2::class.java.getDeclaredField("mScrollEventAdapter")
                        field.setAccessible(true)
                        val mScrollEventAdapter = field.get(mViewPager2)
                        if (mScrollEventAdapter != null) {
                            val mLayoutManager = mScrollEventAdapter.javaClass.getDeclaredField("mLayoutManager")
                            mLayoutManager.setAccessible(true)
                            mLayoutManager.set(mScrollEventAdapter, mLayoutManagerProxy)
                        }
                    } catch (e: Exception) {
                        // Any reflection or cast failure is only logged at debug level; steps
                        // completed before the exception stay in effect.
                        Log.d("MVPager2", e.toString())
                    }
                }

                pager.post {
                }
            }

            /**
             * Each rebuild creates a new CarouselAdapter holding a copy of the display pages, the
             * looping flag, the pager's indicator style (or a DefaultIndicatorBinder when it is
             * null) and the click listener. It then attaches the adapter and jumps without
             * animation to item 2 when looping, skipping the two leading wrap-around pages, or to
             * item 0 otherwise.
             */
            private fun setupAdapter(pager: MVPager2) {
                val mAdapter = CarouselAdapter()
                pager.adapter = mAdapter

                mAdapter.looping = pager.looping
                mAdapter.models.clear()
                mAdapter.models.addAll(pager.displayPages)
                mAdapter.indicatorBinder = pager.indicatorStyle ?: DefaultIndicatorBinder()
                mAdapter.itemClickListener = pager.itemClickListener

                val mViewPager2 = pager.viewPager
                if (mViewPager2 != null) {
                    mViewPager2.setAdapter(pager.adapter)
                    mViewPager2.setCurrentItem(if (pager.looping) 2 else 0, false)
                }

                if (pager.autoPlay) {
                    // The pending auto-scroll is removed first so repeated rebuilds never stack
                    // timers; it is rescheduled only when looping, so a non-looping pager stops
                    // auto-scrolling.
                    pager.removeCallbacks(pager.autoScrollRunnable)
                    if (pager.looping) {
                        pager.postDelayed(pager.autoScrollRunnable, pager.autoScrollInterval)
                    }
                }

                setupIndicator(pager)
            }

            /**
             * Rebuilds one indicator ImageView per real page. The current page's indicator is
             * widened by selectedScale and uses the selected drawable; for example, indicatorSize
             * 10 and selectedScale 1.5 give it a width of 15.
             */
            private fun setupIndicator(pager: MVPager2) {
                pager.indicatorContainer.removeAllViews()
                // Gravity codes 0, 1 and 2 mean top, center and bottom; any other value keeps the
                // container's current gravity.
                when (pager.indicatorGravity) {
                    0 -> pager.indicatorContainer.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                    1 -> pager.indicatorContainer.gravity = Gravity.CENTER
                    2 -> pager.indicatorContainer.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                }

                var currentIndex = pager.toRealPosition(pager.viewPager?.currentItem ?: 0)
                // If the mapped index is not a real page, the pager is moved back to item 0 and
                // the first indicator is marked as current.
                if (currentIndex >= pager.pageCount) {
                    pager.viewPager?.setCurrentItem(0, false)
                    currentIndex = 0
                }
                for (i in 0 until pager.pageCount) {
                    var indicator = ImageView(pager.context)
                    indicator.setScaleType(ImageView.ScaleType.CENTER_CROP)
                    var indicatorWidth = pager.indicatorSize
                    if (i == currentIndex) {
                        indicatorWidth = (pager.indicatorSize * pager.selectedScale).toInt()
                    }
                    var params = LinearLayoutCompat.LayoutParams(indicatorWidth, pager.indicatorSize)
                    params.leftMargin = pager.indicatorMargin.toInt()
                    indicator.layoutParams = params
                    indicator.setImageResource(if (i == currentIndex) pager.selectedIndicatorRes else pager.normalIndicatorRes)
                    pager.indicatorContainer.addView(indicator)
                }
                pager.indicatorContainer.visibility = View.GONE
            }
        }

        class TitleSearchItemClickListener(
            private val keywords: ArrayList<String>,
            private val categoryFragment: CategoryFragment
        ) : ItemClickListener {

            /** A tap on the carousel page at the real index [position]. */
            fun onItemClick(position: Int) = onClick(keywords.getOrNull(position) ?: "", position)

            /**
             * The position is reduced modulo the keyword count, so 5 with three keywords opens
             * keyword 2. Kotlin's % keeps the sign of the dividend, so a negative position such as
             * -1 gives -1 and is ignored by the range check.
             */
            override fun onClick(item: String, position: Int) {
                if (keywords.isEmpty()) return
                val realPosition = position % keywords.size

                if (realPosition >= 0 && realPosition < keywords.size) {
                    val clickedKeyword = keywords[realPosition]
                    // The tapped keyword is passed to SearchFragment.newInstance, and the fragment
                    // is shown through the category fragment's parentFragmentManager with
                    // REQUEST_KEY.
                    val searchFragment = SearchFragment.newInstance(clickedKeyword)

                    searchFragment.show(
                        categoryFragment.parentFragmentManager,
                        REQUEST_KEY
                    )
                }
            }
        }

        class TitleTagPageChangeCallback(
            private val labels: List<String>,
            private val categoryFragment: CategoryFragment,
            private val tags: ArrayList<String>
        ) : ViewPager2.OnPageChangeCallback() {

            override fun onPageSelected(position: Int) {
                if (labels.isNotEmpty()) {
                    // Subtracting 2 skips the leading wrap-around pages, and the double modulo
                    // keeps the index non-negative. With three labels, position 0 gives (-2 % 3 +
                    // 3) % 3 = 1, which matches the padding page that repeats the second label;
                    // position 5 gives 0.
                    val pageOffset = position - 2
                    val labelSize = labels.size
                    val currentLabelPosition = ((pageOffset % labelSize) + labelSize) % labelSize

                    if (currentLabelPosition in 0..<labels.size) {
                        // The tag comes from the raw keywords, so it is "" while the hint page is
                        // shown.
                        categoryFragment.binding.pager.setTag(R.id.nowLabel, tags.getOrNull(currentLabelPosition) ?: "")
                    }
                }
            }
        }
    }
}
