package app.popup.core;

import android.graphics.Rect;
import android.view.View;

import com.lxj.xpopup.interfaces.SimpleCallback;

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
    /** Told when the popup is dismissed; may be null. */
    public SimpleCallback popupCallback;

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

    // The options under the names the purchase popups set them by. Those with a field above
    // read and write that field.
    public Boolean withDrawerContainer;
    public Boolean flipHorizontally;
    public Boolean centerV;
    public Boolean ltr;
    public Boolean accessible;
    public Boolean allowDrawerDismiss;
    public Boolean animateEnabled;
    public Boolean statusBarShadow;

    // The options under the names the settings screen sets them by. Back press, outside touch and
    // the shadow also follow dismissOnBackPressed, dismissOnTouchOutside and hasShadowBackground.
    public View watchView;
    public Boolean hasShadowBackground;
    public boolean viewMode;
    public boolean hasStatusBar;
    public boolean hasNavigationBar;
    public boolean lightStatusBar;
    public Boolean dismissOnTouchOutside;
    public Boolean hasBlurBackground;
    public Boolean dismissOnBackPressed;

    public Boolean getCanceledOnTouchOutside() { return dismissOnOutsideTouch; }
    public void setCanceledOnTouchOutside(Boolean value) { dismissOnOutsideTouch = value; }
    public Boolean getCancelable() { return autoDismiss; }
    public void setCancelable(Boolean value) { autoDismiss = value; }
    public boolean getBlurBehind() { return hasBlur; }
    public void setBlurBehind(boolean value) { hasBlur = value; }
    public Boolean getKeyboardAware() { return adjustForKeyboard; }
    public void setKeyboardAware(Boolean value) { adjustForKeyboard = value; }
    public PopupAnimationType getEnterAnimator() { return animator; }
    public void setEnterAnimator(PopupAnimationType value) { animator = value; }
    public Boolean getAutoOpenSoftInput() { return adjustForKeyboard; }
    public void setAutoOpenSoftInput(Boolean value) { adjustForKeyboard = value; }
    public Boolean getAssistNavigationBar() { return fullScreenImmersive; }
    public void setAssistNavigationBar(Boolean value) { fullScreenImmersive = value; }
    public boolean isFocusable() { return focusable; }
    public void setFocusable(boolean value) { focusable = value; }
    public boolean getHasBlurBehind() { return hasBlur; }
    public void setHasBlurBehind(boolean value) { hasBlur = value; }
    public boolean getAttachToDecorView() { return attachToDecor; }
    public void setAttachToDecorView(boolean value) { attachToDecor = value; }
    public Boolean getOutsideTouchable() { return dismissOnOutsideTouch; }
    public void setOutsideTouchable(Boolean value) { dismissOnOutsideTouch = value; }

    // The options under the names the reset screen's tips popup sets them by (where the login
    // screen's popup sets animator and keepOpen).
    public PopupAnimationType getAnchor() { return animator; }
    public void setAnchor(PopupAnimationType value) { animator = value; }
    public boolean isDestroyOnDismiss() { return keepOpen; }
    public void setDestroyOnDismiss(boolean value) { keepOpen = value; }
}
