// Stand-in for XPopup (com.lxj.xpopup), a library that no registry serves. Own code, written from
// the app's callers: only the members they use. A popup centred in the window.
package com.lxj.xpopup.core;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class CenterPopupView extends BasePopupView {
    /** The container the popup's content goes into. */
    public final FrameLayout centerPopupContainer;

    public CenterPopupView(@NonNull Context context) {
        super(context);
        centerPopupContainer = contentContainer;
    }
}
