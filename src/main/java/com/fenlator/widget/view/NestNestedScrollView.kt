/*
 * Decides whether a scroll view nested in a ViewPager2 or the pager gets a drag.
 * dispatchTouchEvent runs before the superclass on each event: it records the down point and, once
 * a move passes the touch slop with a mostly vertical component, asks the parent chain not to
 * intercept. onInterceptTouchEvent refines this under a horizontal pager and may hand horizontal
 * drags back to it. Both share the down point and isParentDisallowed, which up and cancel reset.
 */
package com.fenlator.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.core.widget.NestedScrollView
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.sqrt

/**
 * 嵌套在 ViewPager2 中的 ScrollView，解决水平滑动冲突
 */
class NestNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : NestedScrollView(context, attrs) {

    private var downX = 0f
    private var downY = 0f
    private var isDragging = false
    private var isParentDisallowed = false // 标记是否已禁止父视图拦截
    private var isHorizontalDrag = false // 标记拖动是否以垂直方向为主
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop // 触摸斜率
    private var parentViewPager: ViewPager2? = null
    /**
     * Caches the ancestor search; dispatchTouchEvent clears it on each down, so the search repeats
     * once per gesture.
     */
    private var parentPagerResolved = false

    private fun getParentViewPager(): ViewPager2? {
        if (parentPagerResolved) return parentViewPager
        // Checks the direct parent and at most 10 ancestors above it; if none is a ViewPager2, the
        // pager stays null.
        var p: View? = if (parent is View) parent as View else null
        var hops = 0
        while (p != null && p !is ViewPager2 && hops < 10) {
            val np = p.parent
            p = if (np is View) np else null
            hops++
        }
        parentViewPager = p as? ViewPager2
        parentPagerResolved = true
        return parentViewPager
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null) return super.dispatchTouchEvent(ev)

        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                isDragging = false
                isHorizontalDrag = false
                isParentDisallowed = false
                parentPagerResolved = false // 每次 ACTION_DOWN 重新获取 ViewPager2
            }

            MotionEvent.ACTION_MOVE -> {
                val deltaX = ev.x - downX
                val deltaY = ev.y - downY
                // Straight-line distance, so diagonal moves count: with a slop of 8, dx 6 and dy 6
                // give about 8.49 and start a drag.
                val distance = sqrt((deltaX * deltaX + deltaY * deltaY).toDouble()).toFloat()

                // Direction is decided once, at the first move past the slop, and holds until the
                // gesture ends.
                if (!isDragging && distance > touchSlop) {
                    isDragging = true
                    // 判断是否以垂直拖动为主
                    isHorizontalDrag = abs(deltaY) > abs(deltaX)
                }

                // 如果是垂直拖动，禁止父视图（ViewPager）拦截
                if (isDragging && isHorizontalDrag) {
                    if (!isParentDisallowed) {
                        // The request travels up the parent chain, so the pager stops intercepting
                        // until it is re-allowed or the next down.
                        parent.requestDisallowInterceptTouchEvent(true)
                        isParentDisallowed = true
                    }
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isDragging = false
                isHorizontalDrag = false
                isParentDisallowed = false
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val pager = getParentViewPager()
        // With no pager in reach this is false, and move events go straight to the superclass.
        val parentHorizontal = pager?.orientation == ViewPager2.ORIENTATION_HORIZONTAL

        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
            }

            MotionEvent.ACTION_MOVE -> {
                if (!parentHorizontal) {
                    // 没有水平 ViewPager2：沿用父类行为
                    return super.onInterceptTouchEvent(ev)
                }

                val deltaX = ev.x - downX
                val deltaY = ev.y - downY
                val absDeltaX = abs(deltaX)
                val absDeltaY = abs(deltaY)

                // Both need strict dominance and a move beyond the slop, so equal deltas or tiny
                // moves change nothing.
                val verticalIntent = absDeltaY > absDeltaX && absDeltaY > touchSlop
                val horizontalIntent = absDeltaX > absDeltaY && absDeltaX > touchSlop

                if (verticalIntent) {
                    if (!isParentDisallowed) {
                        parent.requestDisallowInterceptTouchEvent(true)
                        isParentDisallowed = true
                    }
                } else if (horizontalIntent) {
                    // A horizontal move still keeps the parent out while it also pulls past an
                    // edge this view cannot scroll beyond: at the top with a slop of 8, dx 30 and
                    // dy 10 disallows; otherwise the pager may intercept.
                    val canUp = canScrollVertically(-1)
                    val canDown = canScrollVertically(1)
                    val canScrolling = canUp || canDown

                    // A view that cannot scroll either way always lets the pager take horizontal
                    // drags.
                    if (!canScrolling) {
                        if (isParentDisallowed) {
                            parent.requestDisallowInterceptTouchEvent(false)
                            isParentDisallowed = false
                        }
                    } else {
                        if (!canUp && deltaY > touchSlop) {
                            if (!isParentDisallowed) {
                                parent.requestDisallowInterceptTouchEvent(true)
                                isParentDisallowed = true
                            }
                        } else if (!canDown && deltaY < -touchSlop) {
                            if (!isParentDisallowed) {
                                parent.requestDisallowInterceptTouchEvent(true)
                                isParentDisallowed = true
                            }
                        } else {
                            if (isParentDisallowed) {
                                parent.requestDisallowInterceptTouchEvent(false)
                                isParentDisallowed = false
                            }
                        }
                    }
                }
            }
        }

        // The result always comes from the superclass; this method only adjusts the parent's
        // permission.
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                // 手势结束，重置状态
                isDragging = false
                isHorizontalDrag = false
                isParentDisallowed = false
            }
        }

        // 处理滚动
        return super.onTouchEvent(ev)
    }
}
