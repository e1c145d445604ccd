/*
 * A function object that returns the popup's viewPager view, typed as a nullable ViewPager2, on
 * each call.
 */
package com.fenlator.ui.popup

import androidx.viewpager2.widget.ViewPager2
import com.fenlator.R

class FindViewPager(
    private val popup: PlayMediaBuyPopup
) : () -> ViewPager2? {

    override fun invoke(): ViewPager2? {
        return popup.findViewById(R.id.viewPager)
    }

}
