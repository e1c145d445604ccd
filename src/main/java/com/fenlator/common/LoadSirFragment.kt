package com.fenlator.common

import callback.EmptyStateCallback
import callback.LoadStateCallback
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.kingja.loadsir.callback.Callback
import kotlinx.coroutines.cancel
import top.lanrolia.common.widget.TitleLayout

/**
 * 使用 LoadStateCallback 作为 LoadSir 回调的 Fragment 基类
 */
abstract class LoadSirFragment<T> : top.lanrolia.common.ui.fragment.ListFragment<T>() {

    final override fun createLoadingCallback(): Callback = LoadStateCallback()

    final override fun showLoadingState() {
        // When loadService is null, no callback is shown.
        loadService?.showCallback(LoadStateCallback::class.java)
    }

    /** Shows the empty state over the list; nothing when loadService is null. */
    override fun showEmptyState() {
        loadService?.showCallback(EmptyStateCallback::class.java)
    }

    /** Its tab was selected: loads the list again when asked to, or when nothing is shown yet. */
    open fun onTabSelected(refresh: Boolean) {
        if (refresh || adapter.items.isEmpty()) refresh()
    }

    /**
     * 释放资源
     */
    override fun release() {
        super.release()
        // Runs after super.release(), so the base cleanup finishes first.
        loadScope().cancel()
    }

    /** The page with a title bar on top and [content] (the list, which a sort bar may lie over) below it. */
    protected fun withTitleBar(content: View): View = LinearLayout(content.context).apply {
        orientation = LinearLayout.VERTICAL
        addView(TitleLayout(context))
        addView(content, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
    }

    /** Shows the list as [onTabSelected] does: loads it again when asked to or when it is empty. */
    fun showContent(refresh: Boolean) = onTabSelected(refresh)
}
