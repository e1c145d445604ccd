package com.fenlator.mvc.search.waqu

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/** The search screen's content area: its children are pages, of which one shows at a time. */
class WaquV2SearchContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /** Shows the page (child) at [index] and hides the others. */
    fun showPage(index: Int) {
        for (i in 0 until childCount) {
            getChildAt(i).visibility = if (i == index) View.VISIBLE else View.GONE
        }
    }
}
