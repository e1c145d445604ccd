/*
 * Supplier of the episode list fragment's parent fragment, which it looks up again on each call.
 */
package com.fenlator.mvc.drama.detail.fragment

import androidx.fragment.app.Fragment

internal class ParentFragmentProvider(private val fragment: DramaEpisodeListFragment) : () -> Fragment {
    /**
     * requireParentFragment throws when the fragment is not hosted inside another fragment.
     */
    override fun invoke(): Fragment = fragment.requireParentFragment()
}
