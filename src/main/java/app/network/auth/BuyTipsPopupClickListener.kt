package app.network.auth

import android.view.View
import app.popup.core.OnPopupClickListener
import com.fenlator.base.v2.BaseActivityV2
import com.lxj.xpopup.core.BasePopupView

/** Passes the clicks of the popup that BaseActivityV2 opened on to its handler there. */
class BuyTipsPopupClickListener : OnPopupClickListener {
    override fun onPopupClick(popup: BasePopupView, type: Int, view: View?, data: Any?) {
        BaseActivityV2.onBuyTipsPopupClick(popup, type, view, data)
    }
}
