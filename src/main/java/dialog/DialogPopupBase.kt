package dialog

import android.content.Context
import com.lxj.xpopup.core.CenterPopupView

/**
 * A centred dialog popup with buttons: [onButtonClick] gets the popup and the index of the button
 * tapped (0 the first, 1 the second); with [dismissOnClick] a tap on a button also closes it.
 */
abstract class DialogPopupBase(context: Context) : CenterPopupView(context) {
    var onButtonClick: ((DialogPopupBase, Int) -> Unit)? = null
    var dismissOnClick: Boolean = true
}
