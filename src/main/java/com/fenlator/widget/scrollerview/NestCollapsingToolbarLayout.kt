/*
 * Tracks whether the collapsing toolbar's scrims are shown, acting only when the shown state
 * actually flips, and reads the listener given to setOnScrimesShowListener on each flip.
 */
package com.fenlator.widget.scrollerview

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.appbar.CollapsingToolbarLayout

class NestCollapsingToolbarLayout(context: Context, attrs: AttributeSet?) : CollapsingToolbarLayout(context, attrs) {

    private var scrimsShown = false
    private lateinit var scrimsShowListener: OnScrimsShowListener

    override fun setScrimsShown(shown: Boolean, animate: Boolean) {
        super.setScrimsShown(shown, animate)

        // Set the listener before the first flip, since reading an unset lateinit property throws.
        if (scrimsShown != shown) {
            scrimsShown = shown
            // the listener interface declares no callbacks yet
            scrimsShowListener
        }
    }

    interface OnScrimsShowListener

    fun setOnScrimesShowListener(listener: OnScrimsShowListener) {
        scrimsShowListener = listener
    }
}
