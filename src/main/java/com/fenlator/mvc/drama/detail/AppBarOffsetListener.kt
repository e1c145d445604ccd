/*
 * Passes the app bar's collapse offset to the detail fragment's title layout as the header
 * scrolls.
 */
package com.fenlator.mvc.drama.detail

import com.google.android.material.appbar.AppBarLayout

import top.lanrolia.common.widget.TitleLayout

class AppBarOffsetListener(private val fragment: DramaDetailFragment) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(
        appBarLayout: AppBarLayout,
        verticalOffset: Int,
    ) {
        val titleLayout: TitleLayout? = fragment.getTitleLayout()
        // Offsets run zero or negative, so -120 becomes 120.
        titleLayout?.setScrollOffset(-verticalOffset)
    }
}
