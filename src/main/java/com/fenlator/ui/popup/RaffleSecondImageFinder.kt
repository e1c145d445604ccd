/*
 * Returns whatever the popup's findViewById gives for R.id.notice_3gif, typed as ImageView.
 */
package com.fenlator.ui.popup

import android.widget.ImageView
import com.fenlator.R

class RaffleSecondImageFinder(
    private val popup: RafflePopup,
) : () -> ImageView? {
    override fun invoke(): ImageView? = popup.findViewById(R.id.notice_3gif)
}
