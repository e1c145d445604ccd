/*
 * A function object that returns the popup's tabLayout view, typed as a nullable TabLayout, on
 * each call.
 */
package com.fenlator.ui.popup

import com.fenlator.R
import com.google.android.material.tabs.TabLayout

class FindTabLayout(
    private val popup: PlayMediaBuyPopup
) : () -> TabLayout? {

    override fun invoke(): TabLayout? {
        return popup.findViewById(R.id.tabLayout)
    }

}
