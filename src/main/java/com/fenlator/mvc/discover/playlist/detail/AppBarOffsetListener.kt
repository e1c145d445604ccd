/*
 * Forwards AppBarLayout offsets to the fragment's title layout, negating them so collapsing gives
 * a positive distance, and does nothing when getTitleLayout returns null.
 */
package com.fenlator.mvc.discover.playlist.detail

import com.google.android.material.appbar.AppBarLayout

class AppBarOffsetListener(
    private val fragment: PlaylistDetailFragment
) : AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(
        appBarLayout: AppBarLayout,
        verticalOffset: Int
    ) {
        fragment.getTitleLayout()?.run {
            setScrollOffset(-verticalOffset)
        }
    }
}
