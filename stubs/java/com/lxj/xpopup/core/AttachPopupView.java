// Stand-in for XPopup (com.lxj.xpopup), a library that no registry serves. Own code, written from
// the app's callers: only the members they use. A popup placed under (or, without room, above) popupInfo.anchorView.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class AttachPopupView extends BasePopupView {
    /** The container the popup's content goes into. */
    public final FrameLayout attachPopupContainer;
    /** Gap between the anchor and the popup, in px. */
    public int defaultOffsetX;
    public int defaultOffsetY;

    public AttachPopupView(@NonNull Context context) {
        super(context);
        attachPopupContainer = contentContainer;
    }

    @Override
    protected void placeContent(FrameLayout.LayoutParams params) {
        params.gravity = Gravity.TOP | Gravity.START;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        attachToAnchor(attachPopupContainer, defaultOffsetX, defaultOffsetY);
    }

    /** Moves the container next to the anchor, kept inside this view's bounds. */
    void attachToAnchor(View container, int offsetX, int offsetY) {
        if (popupInfo == null || popupInfo.anchorView == null) return;
        Rect anchor = popupInfo.getAnchorRect();
        int[] self = new int[2];
        getLocationInWindow(self);
        int x = anchor.left - self[0] + offsetX;
        // Both offsets part the content from the anchor on the side it goes: down below it, up above it.
        int gap = offsetY + popupInfo.offsetY;
        int below = anchor.bottom - self[1] + gap;
        int above = anchor.top - self[1] - gap - container.getHeight();
        // Below where it fits, else above where that fits, else the side it overruns least.
        int y = getHeight() - below - container.getHeight() >= Math.min(above, 0) ? below : above;
        x = Math.max(0, Math.min(x, getWidth() - container.getWidth()));
        container.setX(x);
        container.setY(Math.max(0, Math.min(y, getHeight() - container.getHeight())));
    }
}
