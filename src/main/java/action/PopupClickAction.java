package action;

import android.view.View;

import com.fenlator.common.popup.MemberBuyPopup;
import com.lxj.xpopup.core.BasePopupView;

import app.popup.core.OnPopupClickListener;

/**
 * Click handler of the member purchase popup's QR code popup (kind 1): the QR code popup reports
 * only its dismissal, after which the reference is dropped so the next order can show a new one.
 */
public final class PopupClickAction implements OnPopupClickListener {
    public final MemberBuyPopup popup;
    public final int kind;

    public PopupClickAction(MemberBuyPopup popup, int kind) {
        this.popup = popup;
        this.kind = kind;
    }

    @Override
    public void onPopupClick(BasePopupView popupView, int which, View itemView, Object userData) {
        popup.buyQrCodePopup = null;
    }
}
