package com.fenlator.common

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import top.lanrolia.common.ui.fragment.BaseFragment

/**
 * Base page. Its view is the first that a subclass gives through getContainerView, getRootView,
 * createRootView, v, getContentView or createContentView (the names its pages use). Once the view
 * exists it runs initViews, setupViews, onSetupView, onViewReady and ensureRouteFragment; the lazy
 * step (onLazyCreate, z, onLazyLoad) runs on the first resume (isAutoInit pages too: their load
 * waits for a started view), or at once when lazyLoadEnabled is false. Back presses go to
 * onBackPressed and handleBackPress first.
 */
abstract class BaseFragment2 : BaseFragment() {

    open fun createContentView(): View? = null

    open fun getContentView(): View? = createContentView()

    open fun v(): View? = getContentView()

    open fun createRootView(): View? = v()

    open fun getRootView(): View? = createRootView()

    open fun getContainerView(): View? = getRootView()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        getContainerView()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        setupViews()
        onSetupView()
        onViewReady()
        ensureRouteFragment()
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (onBackPressed() || handleBackPress()) return
                isEnabled = false
                requireActivity().onBackPressedDispatcher.onBackPressed()
                isEnabled = true
            }
        })
        if (!lazyLoadEnabled()) {
            lazyCreated = true
            onLazyCreate()
        }
    }

    override fun onResume() {
        super.onResume()
        onVisible()
    }

    override fun onLazyCreate() {
        super.onLazyCreate()
        z()
        onLazyLoad()
    }

    open fun initViews() {}

    open fun setupViews() {}

    open fun onSetupView() {}

    open fun onViewReady() {}

    open fun ensureRouteFragment() {}

    /** False runs the lazy step as soon as the view exists. */
    open fun lazyLoadEnabled(): Boolean = true

    /** True: the page loads by itself on its first resume, as every lazy page does here. */
    open fun isAutoInit(): Boolean = false

    open fun z() {}

    open fun onLazyLoad() {}

    /** Runs each time the page is resumed. */
    open fun onVisible() {}

    /** True when the page handled the back press itself. */
    open fun onBackPressed(): Boolean = false

    open fun handleBackPress(): Boolean = false

    /** The page's arguments as an intent (a routed page gets its intent's extras as arguments), else the host's intent. */
    open fun getHostIntent(): Intent =
        arguments?.let { Intent().putExtras(it) } ?: activity?.intent ?: Intent()

    fun getIntent(): Intent = getHostIntent()

    val intent: Intent
        @JvmName("intentProperty") get() = getHostIntent()

    /** Sets up the host window's bars for this page. */
    fun configWindowInsets(block: WindowInsetsConfig.() -> Unit) {
        WindowInsetsConfig().block()
    }

    inner class WindowInsetsConfig {
        private val window get() = requireActivity().window

        /** Draws the page behind transparent system bars. */
        fun applyDefaults() {
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.statusBarColor = 0
            window.navigationBarColor = 0
        }

        fun showStatusBar() {
            WindowCompat.getInsetsController(window, window.decorView).show(WindowInsetsCompat.Type.statusBars())
        }

        fun setStatusBarColor(color: Int) {
            window.statusBarColor = color
        }

        fun setNavigationBarColor(color: Int) {
            window.navigationBarColor = color
        }

        /** Pads the page's view at the bottom by the navigation bar. */
        fun bottom() {
            val page = view ?: return
            ViewCompat.setOnApplyWindowInsetsListener(page) { v, insets ->
                val bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bars.bottom)
                insets
            }
        }

        /** Gives the navigation bar the page's background colour at half opacity. */
        fun backgroundBlurAlpha(color: Int) {
            window.navigationBarColor = (color and 0x00FFFFFF) or 0x80000000.toInt()
        }

        /** Colours the navigation bar area below the page. */
        fun setPadding(color: Int) {
            window.navigationBarColor = color
        }
    }
}
