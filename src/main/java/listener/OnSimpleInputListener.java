package listener;

import android.view.View;

import com.lxj.xpopup.core.BasePopupView;

/**
 * Result of the simple input and select popups: the popup, what was asked (input or select type,
 * -1 when it just closed), the action (-2 on close), the view tapped and the value given.
 */
public interface OnSimpleInputListener {
    void onPopupResult(BasePopupView popup, int type, int action, View view, Object value);
}
