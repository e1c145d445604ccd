/*
 * Returns whatever the popup's findViewById gives for R.id.raffle_img, as ImageView.
 */
package com.fenlator.ui.popup

import android.widget.ImageView
import com.fenlator.R

class RaffleImageFinder(
    private val popup: RafflePopup,
) : () -> ImageView? {
    override fun invoke(): ImageView? = popup.findViewById(R.id.raffle_img)
}
