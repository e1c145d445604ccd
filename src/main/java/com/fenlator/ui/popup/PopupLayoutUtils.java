/*
 * Builds popups tied to an anchor view and keeps each popup's top edge below the anchor.
 * buildPopup sets up the builder with a listener whose b hook calls alignWhenLaidOut; that method
 * aligns at once and on every layout change when both views are ready, or posts a DispatchRunnable
 * otherwise, while alignToAnchor does the margin arithmetic.
 */
package com.fenlator.ui.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.lxj.xpopup.core.BasePopupView;

import app.dispatch2.DispatchRunnable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.G_2;

public final class PopupLayoutUtils {

    // Moves the popup's top edge down to the anchor's bottom edge when that edge lies inside the popup.
    public static final void alignToAnchor(BasePopupView basePopupView, View view) {
        View parentView;
        ViewParent parent = basePopupView.getParent();
        if (parent instanceof View) {
            parentView = (View) parent;
        } else {
            parentView = null;
        }
        if (parentView == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = basePopupView.getLayoutParams();
        if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
            layoutParams = null;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        if (marginLayoutParams == null) {
            return;
        }
        int[] parentLocation = new int[2];
        int[] anchorLocation = new int[2];
        parentView.getLocationInWindow(parentLocation);
        view.getLocationInWindow(anchorLocation);
        // Anchor bottom measured from the parent's top, both in window coordinates; a parent at
        // 100 and an anchor at 150 with height 80 give 130.
        int height = (anchorLocation[1] + view.getHeight()) - parentLocation[1];
        int margin = marginLayoutParams.topMargin;
        int tempHeight = marginLayoutParams.height;
        // Only an anchor edge strictly inside the popup moves it; with a MATCH_PARENT or
        // WRAP_CONTENT height, both negative, the upper bound falls below topMargin and nothing
        // changes.
        if (height <= margin || height >= margin + tempHeight) {
            return;
        }
        marginLayoutParams.topMargin = height;
        // Shrinks the height by the same amount so the bottom edge stays put: topMargin 50 and
        // height 400 become 130 and 320, with the bottom still at 450.
        marginLayoutParams.height = margin + tempHeight - height;
        basePopupView.setLayoutParams(marginLayoutParams);
    }

    public static final void alignWhenLaidOut(BasePopupView basePopupView, View view) {
        if (!view.isLaidOut() || basePopupView.getParent() == null) {
            // Window positions are not usable before layout or attachment, so the work is posted
            // to the popup's queue instead.
            basePopupView.post(new DispatchRunnable(basePopupView, 13, view));
        } else {
            basePopupView.addOnLayoutChangeListener(new AnchorLayoutChangeListener(basePopupView, view));
            alignToAnchor(basePopupView, view);
        }
    }

    public static final g7.a_2.a_3 buildPopup(Context context, View anchor, Function1<? super BasePopupView, Unit> callback) {
        if (anchor != null) {
            // 0 is View.VISIBLE, so the anchor is shown before the popup is built.
            anchor.setVisibility(0);
        }
        g7.a_2.a_3 builder = new g7.a_2.a_3(context);
        i7.d_2 config = builder.a;
        config.p = true;
        config.a = config.b = Boolean.FALSE;
        config.k = false;
        G_2 scope = new G_2() {
            @Override
            public void b(BasePopupView basePopupView) {
                View view = anchor;
                if (view != null) {
                    PopupLayoutUtils.alignWhenLaidOut(basePopupView, view);
                }
            }

            @Override
            public void a(BasePopupView basePopupView) {
                Function1<? super BasePopupView, Unit> callback1 = callback;
                if (callback1 != null) {
                    callback1.invoke(basePopupView);
                }
            }
        };
        config.g = scope;
        return builder;
    }
}
