package com.fenlator.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import top.lanrolia.common.ui.fragment.BaseFragment

/**
 * Base page whose view comes from createRootView; once the view exists, ensureRouteFragment lets
 * the page put its child pages in place.
 */
abstract class BaseFragment2 : BaseFragment() {

    abstract fun createRootView(): View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createRootView()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ensureRouteFragment()
    }

    open fun ensureRouteFragment() {}
}
