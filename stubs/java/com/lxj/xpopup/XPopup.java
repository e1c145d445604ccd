// Stand-in for XPopup (com.lxj.xpopup), a library that no registry serves. Own code, written from
// the app's callers: only the members they use. Entry point: XPopup.Builder collects the options and hands them to a popup.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

import app.popup.core.PopupConfig;

public class XPopup {
    private XPopup() {
    }

    private static int primaryColor = 0xFF121212;

    /** The accent colour of the popups' inputs and buttons. */
    public static int getPrimaryColor() {
        return primaryColor;
    }

    public static class Builder {
        private final PopupConfig popupInfo = new PopupConfig();
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnTouchOutside(Boolean value) {
            popupInfo.dismissOnOutsideTouch = value;
            return this;
        }









        /** Gives the collected options to the popup, which the caller then shows. */
        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = popupInfo;
            return popupView;
        }
    }
}
