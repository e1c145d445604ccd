/*
 * Base fragment for paged lists that wires a pull-to-refresh layout, a status view and a vertical
 * RecyclerView with a themed divider, and leaves loading to subclasses. A pull sets isRefreshing
 * and calls fetchData, and subclasses end the spinner with stopRefreshing. When scrolling comes to
 * rest at the list end, onLoadMore is called once until the list can scroll down again. The
 * refreshing flag survives state saving.
 */
package app.list

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fenlator.ext.ToastUtils2
import com.fenlator.widget.view.MultipleStatusView
import decoration.DividerDecoration

abstract class BaseListFragment<V : BaseMvpView, P : BaseView<in V>> : BaseMvpFragment<V, P>() {
    var recyclerView: RecyclerView? = null
    var scrollState = 0
    /**
     * Set when onLoadMore fires and cleared by onScrolled, so one stop at the list end calls
     * onLoadMore only once.
     */
    var loadMoreTriggered = false
    /**
     * The setter is renamed for the JVM because its default name would clash with
     * setRefreshing(Boolean) below.
     */
    @set:JvmName("setRefreshingFlag")
    var isRefreshing = false
    var layoutManager: LinearLayoutManager? = null
    var dividerDecoration: DividerDecoration? = null
    var swipeRefreshLayout: SwipeRefreshLayout? = null

    /**
     * pageSize and firstPage are not read in this class.
     */
    val pageSize = 15
    var firstPage = 1

    /**
     * fetchData runs with isRefreshing already true.
     */
    val onRefreshListener = SwipeRefreshLayout.OnRefreshListener {
        isRefreshing = true
        fetchData()
    }

    /**
     * The change is skipped while the fragment is not attached. It is posted to the layout, and
     * swipeRefreshLayout is read again when the post runs, so a view destroyed in between is
     * skipped.
     */
    fun setRefreshing(refreshing: Boolean) {
        if (isAdded && !isDetached) {
            val layout: View? = swipeRefreshLayout
            layout?.post { swipeRefreshLayout?.isRefreshing = refreshing }
        }
    }

    fun stopRefreshing() {
        isRefreshing = false
        setRefreshing(false)
    }

    abstract fun fetchData()

    open fun onLoadMore() {}

    /**
     * Every message is shown as a toast and also switches the status view to its error state.
     */
    final override fun showMessage(message: String) {
        ToastUtils2.showFragmentToast(this, message)
        statusView?.showError()
    }

    /**
     * An empty result shows the content area and ends any refresh.
     */
    override fun onEmptyAction() {
        statusView?.showContent()
        stopRefreshing()
    }

    override fun initView(view: View) {
        super.initView(view)
        statusView = view.findViewById(com.puzzle.quarter.R.id.mMultiplestatusview)
        swipeRefreshLayout = view.findViewById(com.puzzle.puzzlepirates.rft.R.id.refresh_layout)
        recyclerView = view.findViewById(com.puzzle.puzzlepirates.rft.R.id.recycler_view)
        swipeRefreshLayout?.let {
            it.setOnRefreshListener(onRefreshListener)
        }
        // A new manager is built on each view creation because onDestroyView clears the old one.
        val manager = LinearLayoutManager(requireContext())
        layoutManager = manager
        recyclerView?.let { list ->
            list.layoutManager = manager
            layoutManager?.findFirstVisibleItemPosition()
            list.itemAnimator = DefaultItemAnimator()
            // Any divider left from an earlier setup is removed first, so dividers do not stack.
            dividerDecoration?.let { list.removeItemDecoration(it) }
            val decoration = DividerDecoration()
            decoration.enabled = true
            // The divider drawable comes from the theme's listDivider attribute, and the
            // TypedArray is recycled right after it is read.
            val array = requireContext().obtainStyledAttributes(intArrayOf(android.R.attr.listDivider))
            decoration.divider = array.getDrawable(0)
            array.recycle()
            list.addItemDecoration(decoration)
            dividerDecoration = decoration
            // Load more fires when scrolling stops at the list end; it is re-armed once the list can scroll further down.
            list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // 0 is RecyclerView's SCROLL_STATE_IDLE; canScrollVertically(1) is false only at the list end.
                    if (newState == 0 && !recyclerView.canScrollVertically(1) && !loadMoreTriggered) {
                        loadMoreTriggered = true
                        onLoadMore()
                    }
                    scrollState = newState
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // canScrollVertically(1) is true once more items lie below the visible ones.
                    if (recyclerView.canScrollVertically(1)) {
                        loadMoreTriggered = false
                    }
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        if (isAdded && view != null && !isDetached) {
            isRemoving
        }
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isRefreshing", isRefreshing)
    }

    final override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Without saved state the flag becomes false. A refresh saved as true shows the spinner
        // again.
        isRefreshing = savedInstanceState?.getBoolean("isRefreshing", false) == true
        if (isRefreshing) setRefreshing(true)
    }

    final override fun onDestroyView() {
        recyclerView?.let { list ->
            list.layoutManager = null
            list.itemAnimator = null
            dividerDecoration?.let {
                list.removeItemDecoration(it)
                dividerDecoration = null
            }
        }
        // From here until initView runs again, all view fields are null, and the null-safe calls
        // above skip them.
        layoutManager = null
        recyclerView = null
        swipeRefreshLayout = null
        statusView = null
        super.onDestroyView()
    }
}
