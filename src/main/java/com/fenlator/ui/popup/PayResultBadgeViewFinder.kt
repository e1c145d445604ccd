/*
 * Looks up the pay result popup's badge ImageView by id each time it is invoked.
 */
package com.fenlator.ui.popup

import android.widget.ImageView
import com.fenlator.R

class PayResultBadgeViewFinder(private val popup: PayResultPopup) : Function0<ImageView> {
    override fun invoke(): ImageView {
        return popup.findViewById(R.id.popPayResultBadge)
    }
}
