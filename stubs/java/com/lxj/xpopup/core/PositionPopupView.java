// Stand-in for XPopup (com.lxj.xpopup), a library that no registry serves. Own code, written from
// the app's callers: only the members they use. A popup at a fixed place: popupInfo.gravity, moved down by popupInfo.offsetY.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class PositionPopupView extends BasePopupView {
    /** The container the popup's content goes into. */
    public final FrameLayout positionPopupContainer;

    public PositionPopupView(@NonNull Context context) {
        super(context);
        positionPopupContainer = contentContainer;
    }

    @Override
    protected void placeContent(FrameLayout.LayoutParams params) {
        params.gravity = popupInfo != null && popupInfo.gravity != 0 ? popupInfo.gravity : Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        params.topMargin = popupInfo != null ? popupInfo.offsetY : 0;
    }
}
