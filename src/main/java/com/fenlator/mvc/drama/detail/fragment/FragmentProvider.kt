/*
 * Supplier that returns the same episode list fragment it was built with on every call.
 */
package com.fenlator.mvc.drama.detail.fragment

import androidx.fragment.app.Fragment

internal class FragmentProvider(private val fragment: DramaEpisodeListFragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
