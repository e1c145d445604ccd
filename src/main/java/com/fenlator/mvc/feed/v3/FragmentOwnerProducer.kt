/*
 * Supplies the given feed fragment whenever this function object is called.
 */
package com.fenlator.mvc.feed.v3

import androidx.fragment.app.Fragment

internal class FragmentOwnerProducer(private val fragment: FeedV3Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
