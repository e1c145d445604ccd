/*
 * Returns whatever the popup's findViewById gives for R.id.radishView7, typed as LuckyView.
 */
package com.fenlator.ui.popup

import com.fenlator.R
import com.fenlator.widget.game.LuckyView

class RaffleLuckyViewFinder(
    private val popup: RafflePopup,
) : () -> LuckyView? {
    override fun invoke(): LuckyView? = popup.findViewById(R.id.radishView7)
}
