/*
 * Switches a container between its own XML children and inflated loading, error and empty views,
 * each added at index 0 with match-parent size. Every inflated status view's id goes into
 * statusViewIds; showing content hides exactly the children whose id is in that list, while
 * showing a status hides every child but the one with that id. Status views are inflated on first
 * use and kept until the view detaches.
 */
package com.fenlator.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import com.fenlator.R

class MultipleStatusView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    RelativeLayout(context, attrs, 0) {
    private var contentView: View? = null
    private var errorView: View? = null
    private var emptyView: View? = null
    private var loadingView: View? = null
    private var retryListener: OnClickListener? = null
    private val inflater = LayoutInflater.from(context)
    /**
     * Ids, not instances, decide visibility, so any child sharing a registered id is treated as a
     * status view.
     */
    private val statusViewIds = ArrayList<Int>()

    private val contentLayoutRes: Int
    private val errorLayoutRes: Int
    private val emptyLayoutRes: Int
    private val loadingLayoutRes: Int

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.multipleStatusView, 0, 0)
        contentLayoutRes = a.getResourceId(1, R.layout.widget_multiple_status_content)
        errorLayoutRes = a.getResourceId(2, R.layout.widget_multiple_status_error)
        emptyLayoutRes = a.getResourceId(3, R.layout.widget_multiple_status_empty)
        // read but not used
        a.getResourceId(4, R.layout.widget_multiple_status_loading)
        // -1 marks that no custom loading layout was given; showContent then adds no loading view,
        // and showLoading uses the default layout.
        loadingLayoutRes = a.getResourceId(0, -1)
        a.recycle()
    }

    fun showContent() {
        if (loadingView == null) {
            // Reached from onFinishInflate, this inserts the custom loading view hidden alongside
            // the XML children before any state is chosen.
            if (loadingLayoutRes != -1) {
                loadingView = inflater.inflate(loadingLayoutRes, null)
                addView(loadingView, 0, matchParams)
                statusViewIds.add(loadingView!!.id)
            }
        }

        for (i in 0 until childCount) {
            getChildAt(i).apply {
                this.isVisible = !statusViewIds.contains(this.id)
            }
        }
    }

    fun showOnlyChild(currentViewId: Int) {
        for (i in 0 until childCount) {
            getChildAt(i).apply {
                this.isVisible = this.id == currentViewId
            }
        }
    }

    /**
     * Drops the held error and empty views so the next show inflates them afresh; the loading view
     * stays attached, so its id is put back after the list is cleared.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        arrayOf(contentView, emptyView, errorView).forEach {
            if (it != null) this@MultipleStatusView.removeView(it)
        }
        contentView = null
        emptyView = null
        errorView = null
        statusViewIds.clear()
        loadingView?.let { statusViewIds.add(it.id) }
        retryListener?.let { retryListener = null }
    }

    fun showError() {
        val errorView = errorView ?: inflater.inflate(errorLayoutRes, null)
        if (matchParams == null) {
            throw NullPointerException("Layout params is null.")
        }
        if (this.errorView == null) {
            this.errorView = errorView
            // The retry listener is attached only when the error view is first inflated, so
            // setOnRetryClickListener has to be called before that to take effect.
            val retryButton = errorView.findViewById<View?>(R.id.idRetry)
            if (retryListener != null && retryButton != null) retryButton.setOnClickListener(
                retryListener
            )
            statusViewIds.add(this.errorView!!.id)
            addView(this.errorView, 0, matchParams)
        }
        showOnlyChild(this.errorView!!.id)
    }

    fun showEmpty() {
        val emptyView = emptyView ?: inflater.inflate(emptyLayoutRes, null)
        if (matchParams == null) {
            throw NullPointerException("Layout params is null.")
        }

        if (this.emptyView == null) {
            this.emptyView = emptyView
            statusViewIds.add(this.emptyView!!.id)
            addView(this.emptyView, 0, matchParams)
        }
        showOnlyChild(this.emptyView!!.id)
    }

    fun setOnRetryClickListener(listener: OnClickListener?) {
        this.retryListener = listener
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        showContent()
    }

    companion object {
        /**
         * One LayoutParams object, shared by every instance, is passed to each addView.
         */
        private val matchParams: LayoutParams = LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT)
    }

    /** Shows the loading view alone (the layout's loading layout, else the default one). */
    fun showLoading() {
        val res = if (loadingLayoutRes != -1) loadingLayoutRes else R.layout.widget_multiple_status_loading
        val loadingView = loadingView ?: inflater.inflate(res, null)
        if (this.loadingView == null) {
            this.loadingView = loadingView
            addView(loadingView, 0, matchParams)
        }
        // Guards against a duplicate id, since showContent or onDetachedFromWindow may already
        // have registered it.
        if (!statusViewIds.contains(loadingView.id)) statusViewIds.add(loadingView.id)
        showOnlyChild(loadingView.id)
    }

    /** Shows the state named [state]: "loading", "error", "empty"; any other name the content. */
    fun showView(state: String) {
        when (state) {
            "loading" -> showLoading()
            "error" -> showError()
            "empty" -> showEmpty()
            else -> showContent()
        }
    }
}
