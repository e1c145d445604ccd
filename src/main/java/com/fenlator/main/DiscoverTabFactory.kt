/*
 * A no-argument function object that builds a new FindFragment on every call.
 */
package com.fenlator.main

import com.fenlator.mvc.discover.home.FindFragment

object DiscoverTabFactory : () -> androidx.fragment.app.Fragment {
    override fun invoke(): androidx.fragment.app.Fragment = FindFragment()
}
