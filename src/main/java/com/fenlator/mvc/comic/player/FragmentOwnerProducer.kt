/*
 * Always returns the same player fragment it was built with, as a fragment producer.
 */
package com.fenlator.mvc.comic.player

import androidx.fragment.app.Fragment

internal class FragmentOwnerProducer(
    private val owner: ComicPlayerFragment,
) : () -> Fragment {

    override fun invoke(): Fragment {
        return owner
    }
}
