/*
 * Returns whatever the popup's findViewById gives for R.id.blurImageView, typed as ImageView.
 */
package com.fenlator.ui.popup

import android.widget.ImageView
import com.fenlator.R

class PlayMediaBuyImageFinder(
    private val popup: PlayMediaBuyPopup,
) : () -> ImageView? {
    override fun invoke(): ImageView? = popup.findViewById(R.id.blurImageView)
}
