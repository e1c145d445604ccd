/*
 * Installs a scroll callback on each non-null fragment emitted by categoryIdFlow, and the callback
 * drives the filter bar animations. Scroll deltas add up per direction in pendingScrollTab. Once
 * their size reaches collapseDelayMs, a positive total runs the collapse animations and a negative
 * total calls animateFilterBar. The callback shares fragment state across events: isAnimating
 * gates all handling, filterVisible picks the branch, and lastClickTime and lastRefreshTime
 * throttle each branch by expandDelayMs.
 */
package com.fenlator.mvc.category

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import callbacks.SwitchAnimatorListener
import kotlin.math.abs
import kotlinx.coroutines.flow.collectLatest
import app.listener3.SwitchAnimatorUpdateListener

/**
 * 监听 CategoryListFragment 的滚动回调，控制筛选栏收起/展开。
 */
suspend fun CategoryChildFragment.setupScrollListener() = viewModel.categoryIdFlow.collectLatest  { fragment ->
            fragment?.scrollListener = { dy ->
                    if (!isAnimating) {
                        // While isAnimating is true, every event is dropped, so no distance builds
                        // up during an animation.
                        val now = System.currentTimeMillis()
                        val direction = when {
                            dy > 0 -> 1
                            dy < 0 -> -1
                            else -> 0
                        }

                        // A change of sign restarts the sum. With pendingFilterIndex -1 and
                        // pendingScrollTab -40, a dy of 25 resets the sum to 0 and then adds 25,
                        // giving 25. A dy of 0 keeps the current direction.
                        if (direction != 0 && direction != pendingFilterIndex) {
                            pendingScrollTab = 0
                            pendingFilterIndex = direction
                        }

                        pendingScrollTab += dy

                        // Acts only once the distance summed in one direction reaches
                        // collapseDelayMs; smaller moves keep adding up.
                        if (abs(pendingScrollTab) >= collapseDelayMs) {
                            val delta = pendingScrollTab
                            val safeDelay = expandDelayMs
                            if (delta > 0) {
                                // Skips if filterVisible is already set or if expandDelayMs has
                                // not passed since lastClickTime; the sum then keeps growing.
                                if (!filterVisible && now - lastClickTime > safeDelay) {
                                    filterVisible = true
                                    isAnimating = true

                                    val recycler = binding.recyclerView
                                    val filterBar = binding.filterScroll

                                    updateFilterSummary()

                                    val showAnim = ValueAnimator.ofFloat(1f, 0f).apply {
                                        duration = animationDurationMs
                                        interpolator = DecelerateInterpolator()
                                        addUpdateListener(FilterAnimListener(recycler, filterBar, 0))
                                        addListener(HideOnAnimEndListener(recycler, filterBar))
                                    }

                                    // The collapsed bar is made visible but fully transparent, and
                                    // shifted up by its own height, before collapsedAnim starts.
                                    collapsedFilterBar.alpha = 0f
                                    collapsedFilterBar.visibility = View.VISIBLE
                                    collapsedFilterBar.translationY = -collapsedFilterBar.height.toFloat()

                                    val collapsedAnim = ValueAnimator.ofFloat(0f, 1f).apply {
                                        duration = animationDurationMs
                                        interpolator = DecelerateInterpolator()
                                        addUpdateListener(SwitchAnimatorUpdateListener(
                                            1,
                                            this@setupScrollListener))
                                        addListener(SwitchAnimatorListener(1,
                                            this@setupScrollListener))
                                    }

                                    // Both animators start together with the same duration and
                                    // interpolator.
                                    showAnim.start()
                                    collapsedAnim.start()

                                    // Stamps the time that throttles the next collapse and clears
                                    // the summed distance.
                                    lastClickTime = now
                                    pendingScrollTab = 0
                                }
                            } else if (delta < 0 && filterVisible && now - lastRefreshTime > safeDelay) {
                                // Reached only for a negative total while filterVisible is true
                                // and more than expandDelayMs has passed since lastRefreshTime.
                                animateFilterBar()
                                lastRefreshTime = now
                                pendingScrollTab = 0
                            }
                        }
                    }
            }
}
