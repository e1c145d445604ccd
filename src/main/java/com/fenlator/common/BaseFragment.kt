package com.fenlator.common

import android.content.Intent
import android.view.View
import android.view.ViewGroup

/**
 * Base page of the novel reader. Its view is the one getLayoutView gives; initPlayer sets the page
 * up once that view exists. While isKeepView is true the first view is kept and handed out again
 * when the page's view is created anew; getExtras reads the page's arguments as an intent.
 */
abstract class BaseFragment : BaseFragment2() {

    private var keptView: View? = null

    open fun getLayoutView(): View? = null

    open fun initPlayer() {}

    open fun isKeepView(): Boolean = true

    fun getExtras(): Intent = getHostIntent()

    /** True once the page's lazy step has run for its current view. */
    val isLoaded: Boolean get() = lazyCreated

    override fun createContentView(): View? = getLayoutView()

    override fun getContainerView(): View? {
        keptView?.takeIf { isKeepView() }?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            return it
        }
        return super.getContainerView().also { if (isKeepView()) keptView = it }
    }

    override fun initViews() {
        super.initViews()
        initPlayer()
    }
}
