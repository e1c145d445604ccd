/*
 * Zero-argument function that always returns the fragment it was built with.
 */
package com.fenlator.mvc.home.v3

import androidx.fragment.app.Fragment

private class FragmentProvider(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
