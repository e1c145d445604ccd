// Stand-in for XPopup (com.lxj.xpopup), a library that no registry serves. Own code, written from
// the app's callers: only the members they use. Told of a popup's life; each step does nothing
// unless overridden. Set as popupInfo.popupCallback.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public class SimpleCallback {
    /** Called once the popup has been dismissed. */
    public void onDismiss(BasePopupView popupView) {
    }
}
