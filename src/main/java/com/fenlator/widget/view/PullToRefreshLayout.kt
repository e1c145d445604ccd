package com.fenlator.widget.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.view.animation.DecelerateInterpolator

/**
 * Holds a horizontal list (its first child). Dragging the list on past its end pulls a panel
 * ([refreshView]) out of the trailing edge; the panel widens with the drag and the list moves
 * with it. On release both spring back.
 */
class PullToRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    companion object {
        /** The narrowest the panel gets while it is pulled out. */
        const val minWidth = 0f
    }

    /** The trailing panel; its top follows the pull as well as its width. */
    class RefreshPanel(context: Context) : View(context) {
        fun setTop(top: Float) {
            translationY = top
        }
    }

    var contentView: View? = null
    var refreshView: RefreshPanel? = null
    var indicatorView: View? = null
    var settling = false
    var animating = false
    private var refreshing = false
    var pullThreshold = 80 * resources.displayMetrics.density
    var maxTop = 40 * resources.displayMetrics.density
    private var offset = 0f
    private var downX = 0f

    fun isRefreshing() = refreshing

    fun initHeader() {
        if (indicatorView == null) {
            indicatorView = View(context).also { addView(it, LayoutParams(0, LayoutParams.MATCH_PARENT, Gravity.END)) }
        }
    }

    fun initFooter() {
        if (refreshView == null) {
            refreshView = RefreshPanel(context).also { addView(it, LayoutParams(minWidth.toInt(), LayoutParams.MATCH_PARENT, Gravity.END)) }
        }
    }

    fun layoutHeader() {
        indicatorView?.translationX = -offset
    }

    fun layoutFooter() {
        refreshView?.layoutParams?.width = offset.toInt()
        refreshView?.requestLayout()
    }

    /** Moves the list by the pulled distance. */
    fun moveTo(distance: Float, dragging: Boolean, refresh: Boolean) {
        offset = distance
        contentView?.translationX = -distance
        settling = !dragging
        refreshing = refresh
    }

    /** Animates the pulled distance to [target] over [duration] ms. */
    fun animateTo(duration: Int, target: Float, refresh: Boolean) {
        val animator = ValueAnimator.ofFloat(offset, target)
        animator.duration = duration.toLong()
        animator.interpolator = DecelerateInterpolator()
        animator.addUpdateListener(PullAnimatorUpdateListener(animator, this))
        animator.addListener(RefreshAnimatorListener(this))
        animating = true
        refreshing = refresh
        animator.start()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> downX = ev.x
            MotionEvent.ACTION_MOVE -> {
                val content = contentView ?: return false
                return !animating && downX - ev.x > 0 && !content.canScrollHorizontally(1)
            }
        }
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                val pulled = (downX - event.x).coerceAtLeast(0f)
                refreshView?.layoutParams?.width = pulled.toInt()
                refreshView?.requestLayout()
                indicatorView?.translationX = -pulled
                moveTo(pulled, true, false)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> animateTo(300, 0f, false)
        }
        return true
    }
}
