package app.popup.core;

import android.view.View;

import com.lxj.xpopup.core.BasePopupView;

/**
 * Told what the user did in a popup: type is the popup's own action code (-1 when it was dismissed),
 * view the tapped view and data the value picked, where there is one.
 */
public interface OnPopupClickListener {
    void onPopupClick(BasePopupView popup, int type, View view, Object data);

    /** The same as onPopupClick, under the name some popups call. */
    default void onItemClick(BasePopupView popup, int type, View view, Object data) {
        onPopupClick(popup, type, view, data);
    }
}
