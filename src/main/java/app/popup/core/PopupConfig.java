package app.popup.core;

import android.graphics.Rect;
import android.view.View;

import enums.PopupAnimationType;

import kotlinx.coroutines.CoroutineScope;

/**
 * Per-popup options. The Boolean fields may be null, while the primitive ones default to false.
 */
public final class PopupConfig {
    public Boolean autoDismiss;
    public Boolean dismissOnOutsideTouch;
    public Boolean adjustForKeyboard;
    public boolean focusable;
    public boolean keepOpen;
    public Boolean fullScreenImmersive;

    public Boolean hasShadow;
    public boolean attachToDecor;
    public View anchorView;
    public int gravity;
    public int offsetY;
    public PopupAnimationType animator;

    public CoroutineScope scope;

    public boolean enableDrag;
    public boolean destroyOnDismiss;
    public boolean hasBlur = false;

    /**
     * Anchor bounds in window coordinates. anchorView must be set and already measured.
     */
    public final Rect getAnchorRect() {
        final int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        return new Rect(location[0],
                location[1],
                location[0] + anchorView.getMeasuredWidth(),
                location[1] + anchorView.getMeasuredHeight());
    }
}
