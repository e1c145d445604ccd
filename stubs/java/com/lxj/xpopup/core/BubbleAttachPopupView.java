// Stand-in for XPopup (com.lxj.xpopup), a library that no registry serves. Own code, written from
// the app's callers: only the members they use. A popup in a bubble next to popupInfo.anchorView.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class BubbleAttachPopupView extends BasePopupView {
    /** The container the popup's content goes into. */
    public final FrameLayout bubbleContainer;
    public int defaultOffsetX;
    public int defaultOffsetY;

    public BubbleAttachPopupView(@NonNull Context context) {
        super(context);
        bubbleContainer = contentContainer;
    }

    @Override
    protected void placeContent(FrameLayout.LayoutParams params) {
        params.gravity = Gravity.TOP | Gravity.START;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (popupInfo == null || popupInfo.anchorView == null) return;
        android.graphics.Rect anchor = popupInfo.getAnchorRect();
        int[] self = new int[2];
        getLocationInWindow(self);
        bubbleContainer.setX(Math.max(0, Math.min(anchor.left - self[0] + defaultOffsetX, getWidth() - bubbleContainer.getWidth())));
        bubbleContainer.setY(anchor.bottom - self[1] + defaultOffsetY + popupInfo.offsetY);
    }
}
