package top.lanrolia.common.ui.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import top.lanrolia.common.widget.TitleLayout

/**
 * The library's base page. Once its view exists it reads its arguments, sets up its title bar, its
 * views and its data, in that order; onLazyCreate runs the first time the page is resumed.
 */
abstract class BaseFragment : Fragment() {

    internal var lazyCreated = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lazyCreated = false
        initArguments()
        initTitleBar()
        initView()
        initData()
    }

    override fun onResume() {
        super.onResume()
        if (!lazyCreated) {
            lazyCreated = true
            onLazyCreate()
        }
    }

    open fun initArguments() {}

    open fun initTitleBar() {}

    open fun initView() {}

    open fun initData() {}

    /** Runs once per view, when the page is first shown. */
    open fun onLazyCreate() {}

    /** The title bar in this page's view, or null when it has none. */
    fun getTitleLayout(): TitleLayout? = view?.let { findTitleLayout(it) }

    /** Closes the page: the screen that hosts it finishes. */
    open fun finish() {
        activity?.finish()
    }

    private fun findTitleLayout(view: View): TitleLayout? {
        if (view is TitleLayout) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findTitleLayout(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }
}
