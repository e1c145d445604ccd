/*
 * Passes a popup window's dismissal on to its GuidePopup owner at most once. It sets the owner's
 * dismissed flag, detaches the owner from its anchor view, and passes the stored reason to
 * onDismissed.
 */
package com.fenlator.common.guide;

import android.widget.PopupWindow;

/**
 * 引导弹窗关闭监听，只回调一次
 */
public final class GuideDismissListener implements PopupWindow.OnDismissListener {
    public final GuidePopup owner;

    public GuideDismissListener(GuidePopup owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        GuidePopup self = owner;
        if (!self.dismissed) {
            self.dismissed = true;
            self.anchorView.removeOnAttachStateChangeListener(self);
            self.onDismissed.invoke(self.dismissReason);
        }
    }
}
