// Stand-in for XPopup (com.lxj.xpopup), a library that no registry serves. Own code, written from
// the app's callers: only the members they use. A popup is a full-window FrameLayout holding one
// content container; show() puts it into a Dialog (or onto the activity's decor view when
// popupInfo.attachToDecor is set) and dismiss() takes it out again. The popup is a LifecycleOwner:
// created with its content, resumed while shown, back to created when dismissed, destroyed by destroy()
// (and on dismiss when popupInfo.destroyOnDismiss is set).
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import app.popup.core.PopupConfig;
import enums.PopupState;

public class BasePopupView extends FrameLayout implements LifecycleEventObserver, LifecycleOwner {
    /** Options of this popup; set by XPopup.Builder.asCustom or by the caller before show(). */
    public PopupConfig popupInfo;
    /** The same options under the name the coin page sets them by. */
    public PopupConfig getPopupConfig() { return popupInfo; }
    public void setPopupConfig(PopupConfig value) { popupInfo = value; }
    /** The window that hosts the popup when it is not attached to the decor view. */
    public Dialog dialog;
    public PopupState popupStatus = PopupState.Dismiss;
    /** True while the content is lifted above the soft keyboard. */
    public boolean hasMoveUp;
    /** The content container: the only child of this view. */
    public final FrameLayout contentContainer;
    private boolean created;
    private Runnable afterDismiss;
    private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    public BasePopupView(@NonNull Context context) {
        super(context);
        setId(View.generateViewId());
        contentContainer = new SizeLimitLayout(context);
        addView(contentContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
    }

    /** Layout of the popup's own content, inflated into the container on first show; 0 for none. */
    public int getImplLayoutId() {
        return 0;
    }

    /** Largest content width in px, 0 for no limit. */
    public int getMaxWidth() {
        return 0;
    }

    /** Largest content height in px, 0 for no limit. */
    public int getMaxHeight() {
        return 0;
    }

    /** Content width (px, MATCH_PARENT or WRAP_CONTENT); 0 keeps the layout's own. */
    public int getPopupWidth() {
        return 0;
    }

    /** Content height (px, MATCH_PARENT or WRAP_CONTENT); 0 keeps the layout's own. */
    public int getPopupHeight() {
        return 0;
    }

    /** Puts the popup's content into the container; subclasses may add their own views instead. */
    public void addInnerContent() {
        if (getImplLayoutId() > 0) {
            View impl = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), contentContainer, false);
            contentContainer.addView(impl);
        }
    }

    /** Called once, after the content was added, before the popup is first shown. */
    public void onCreate() {
    }

    /** Called before each show, after the popup is in its window. */
    public void beforeShow() {
    }

    /** Called when the popup is shown. */
    public void onShow() {
    }

    /** Called when the popup has been dismissed. */
    public void onDismiss() {
    }

    /** Called with the soft keyboard's height when it changes; 0 when the keyboard is hidden. */
    protected void onKeyboardHeightChange(int height) {
    }

    /** Requests focus for the popup so that it gets back presses and the soft keyboard. */
    public void focusAndProcessBackPress() {
        setFocusableInTouchMode(true);
        requestFocus();
    }

    public View getPopupContentView() {
        return contentContainer;
    }

    public View getPopupImplView() {
        return contentContainer.getChildCount() > 0 ? contentContainer.getChildAt(0) : null;
    }

    public Activity getActivity() {
        Context c = getContext();
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    public Window getHostWindow() {
        if (dialog != null && (popupInfo == null || !popupInfo.attachToDecor)) return dialog.getWindow();
        Activity activity = getActivity();
        return activity != null ? activity.getWindow() : null;
    }

    public boolean isShow() {
        return popupStatus != PopupState.Dismiss;
    }

    public boolean isDismiss() {
        return popupStatus == PopupState.Dismiss;
    }

    /** Places the content container in this full-window view; subclasses position it their way. */
    protected void placeContent(FrameLayout.LayoutParams params) {
        params.gravity = android.view.Gravity.CENTER;
    }

    private void create() {
        created = true;
        addInnerContent();
        View impl = getPopupImplView();
        if (impl != null && (getPopupWidth() != 0 || getPopupHeight() != 0)) {
            ViewGroup.LayoutParams lp = impl.getLayoutParams();
            if (lp == null) lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (getPopupWidth() != 0) lp.width = getPopupWidth();
            if (getPopupHeight() != 0) lp.height = getPopupHeight();
            impl.setLayoutParams(lp);
        }
        LayoutParams params = (LayoutParams) contentContainer.getLayoutParams();
        placeContent(params);
        contentContainer.setLayoutParams(params);
        moveLifecycle(Lifecycle.Event.ON_CREATE);
        onCreate();
    }

    public BasePopupView show() {
        if (popupStatus == PopupState.Show || popupStatus == PopupState.Showing) return this;
        if (popupInfo == null) popupInfo = new PopupConfig();
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) return this;
        popupStatus = PopupState.Showing;
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().removeObserver(this);
            ((LifecycleOwner) activity).getLifecycle().addObserver(this);
        }
        if (!created) create();
        setBackgroundColor(!Boolean.FALSE.equals(popupInfo.hasShadow)
                && !Boolean.FALSE.equals(popupInfo.hasShadowBackground) ? 0x7F000000 : Color.TRANSPARENT);
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        if (popupInfo.attachToDecor) {
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            if (dialog == null) {
                dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
                dialog.setCancelable(false);
                dialog.setOnKeyListener((d, keyCode, event) -> backPressed(keyCode, event));
            }
            dialog.setContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            dialog.show();
        }
        if (popupInfo.focusable) focusAndProcessBackPress();
        beforeShow();
        popupStatus = PopupState.Show;
        moveLifecycle(Lifecycle.Event.ON_START);
        moveLifecycle(Lifecycle.Event.ON_RESUME);
        onShow();
        return this;
    }

    public void dismiss() {
        if (popupStatus == PopupState.Dismiss || popupStatus == PopupState.Dismissing) return;
        popupStatus = PopupState.Dismissing;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        popupStatus = PopupState.Dismiss;
        moveLifecycle(Lifecycle.Event.ON_PAUSE);
        moveLifecycle(Lifecycle.Event.ON_STOP);
        onDismiss();
        if (popupInfo != null && popupInfo.popupCallback != null) popupInfo.popupCallback.onDismiss(this);
        Runnable after = afterDismiss;
        afterDismiss = null;
        if (after != null) after.run();
        if (popupInfo != null && popupInfo.destroyOnDismiss) destroy();
    }

    /** Dismisses the popup, then runs the given action. */
    public void dismissWith(Runnable action) {
        afterDismiss = action;
        dismiss();
    }

    public void toggle() {
        if (isShow()) dismiss(); else show();
    }

    /** Dismisses the popup and drops its window. */
    public void destroy() {
        dismiss();
        dialog = null;
        moveLifecycle(Lifecycle.Event.ON_DESTROY);
        Activity activity = getActivity();
        if (activity instanceof LifecycleOwner) ((LifecycleOwner) activity).getLifecycle().removeObserver(this);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    private void moveLifecycle(Lifecycle.Event event) {
        Lifecycle.State state = lifecycleRegistry.getCurrentState();
        if (state == Lifecycle.State.DESTROYED || (state == Lifecycle.State.INITIALIZED && event != Lifecycle.Event.ON_CREATE)) return;
        lifecycleRegistry.handleLifecycleEvent(event);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            source.getLifecycle().removeObserver(this);
            destroy();
        }
    }

    /** Back on its way to the focused view: a popup on the decor takes it as the dialog's key listener does. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return backPressed(event.getKeyCode(), event) || super.dispatchKeyEvent(event);
    }

    /** Back dismisses the popup unless its options say no; either way it goes no further. */
    private boolean backPressed(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) return false;
        if (event.getAction() == KeyEvent.ACTION_UP && !Boolean.FALSE.equals(popupInfo.autoDismiss)
                && !Boolean.FALSE.equals(popupInfo.dismissOnBackPressed)) {
            dismiss();
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Rect rect = new Rect();
            contentContainer.getHitRect(rect);
            if (!rect.contains((int) event.getX(), (int) event.getY())
                    && popupInfo != null && !Boolean.FALSE.equals(popupInfo.dismissOnOutsideTouch)
                    && !Boolean.FALSE.equals(popupInfo.dismissOnTouchOutside)) {
                dismiss();
            }
        }
        return true;
    }

    /** Container that keeps its content within getMaxWidth()/getMaxHeight(). */
    private final class SizeLimitLayout extends FrameLayout {
        SizeLimitLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int maxW = BasePopupView.this.getMaxWidth();
            int maxH = BasePopupView.this.getMaxHeight();
            if (maxW > 0) {
                int size = MeasureSpec.getSize(widthMeasureSpec);
                int mode = MeasureSpec.getMode(widthMeasureSpec);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(mode == MeasureSpec.UNSPECIFIED ? maxW : Math.min(size, maxW),
                        mode == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
            }
            if (maxH > 0) {
                int size = MeasureSpec.getSize(heightMeasureSpec);
                int mode = MeasureSpec.getMode(heightMeasureSpec);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(mode == MeasureSpec.UNSPECIFIED ? maxH : Math.min(size, maxH),
                        mode == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
