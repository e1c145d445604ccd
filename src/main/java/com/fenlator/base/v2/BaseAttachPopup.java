/*
 * Base for anchored XPopup popups whose content comes from a view binding named by the subclass's
 * type argument. The constructor inflates that binding by reflection, addInnerContent wraps its
 * root in a frame sized to the screen width, registers a layout listener and calls
 * initPopupContent, and onDismiss unregisters that listener and reports the dismissal to the click
 * listener with action -1.
 */
package com.fenlator.base.v2;

import androidx.viewbinding.ViewBinding;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import badge.UiUtils;

import com.lxj.xpopup.core.AttachPopupView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;


public abstract class BaseAttachPopup<VB extends ViewBinding, T>
        extends AttachPopupView
        implements ViewTreeObserver.OnGlobalLayoutListener, View.OnClickListener {
    public VB binding;
    public app.popup.core.OnPopupClickListener popupClickListener;
    public boolean layoutDone;

    public BaseAttachPopup(Context context) {
        super(context);
        // Clears XPopup's default offsets from the anchor.
        defaultOffsetX = 0;
        defaultOffsetY = 0;
        // Works only when the concrete subclass extends this class directly with a concrete
        // binding class as its first type argument; otherwise binding stays null and
        // addInnerContent throws.
        Type superClass = getClass().getGenericSuperclass();
        if (superClass instanceof ParameterizedType) {
            Type type = ((ParameterizedType) superClass).getActualTypeArguments()[0];
            if (type instanceof Class) {
                // 安全处理反射异常
                try {
                    Class<?> clazz = (Class<?>) type;
                    // Calls the binding class's static inflate(LayoutInflater), so the receiver
                    // passed to invoke is null; on failure the error is logged and binding stays
                    // null.
                    Method inflate = clazz.getMethod("inflate", LayoutInflater.class);
                    binding = (VB) inflate.invoke(null, LayoutInflater.from(getContext()));
                } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                    Log.e("BaseAttachPopup", "Unable to inflate view binding", e);
                }
            }
        }
    }

    @Override
    public final void onDismiss() {
        attachPopupContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (popupClickListener != null) {
            popupClickListener.onPopupClick(BaseAttachPopup.this, -1, null, null);
        }
    }

    @Override
    public final void onGlobalLayout() {
        // layoutDone becomes true on the first global layout after addInnerContent registers this
        // listener and is never reset here.
        if (layoutDone) {
            return;
        }
        layoutDone = true;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // A NullPointerException from the parent's touch handling is logged and the event reported
        // unhandled instead of crashing.
        try {
            super.onTouchEvent(event);
            return true;
        } catch (NullPointerException exception) {
            Log.w("BaseAttachPopup", "Ignoring XPopup dismiss touch race", exception);
            return false;
        }
    }

    @Override
    public final void addInnerContent() {
        // Fails fast when the constructor's reflection left binding null.
        if (binding == null) {
            throw new IllegalStateException("View binding was not inflated");
        }

        FrameLayout contentLayout = new FrameLayout(getContext());
        FrameLayout.LayoutParams lp = generateDefaultLayoutParams();
        contentLayout.addView(binding.getRoot(), lp);

        lp = generateDefaultLayoutParams();
        attachPopupContainer.addView(contentLayout, lp);

        // Converts the screen width to dp with rounding and back through UiUtils.dpToPx; for
        // example 1080 px at density 2.75 gives 392.7 + 0.5, truncated to 393 dp. This replaces
        // the MATCH_PARENT width from generateDefaultLayoutParams.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        float density = getContext().getResources().getDisplayMetrics().density;
        int screenWidthDp = (int) ((float) screenWidth / density + 0.5f);
        ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
        params.width = UiUtils.dpToPx(contentLayout.getContext(), screenWidthDp);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        contentLayout.setLayoutParams(params);

        // Registered only after the content is added, so onGlobalLayout fires for the filled tree;
        // onDismiss removes it.
        attachPopupContainer.getViewTreeObserver().addOnGlobalLayoutListener(this);

        initPopupContent();
    }

    @Override
    public final FrameLayout.LayoutParams generateDefaultLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public abstract void initPopupContent();

    /** Called by subclasses' initPopupContent once the content is attached; wires their views. */
    public void onAttachContentReady() {
    }

    public void setOnPopupClickListener(app.popup.core.OnPopupClickListener listener) {
        this.popupClickListener = listener;
    }

    /**
     * 倒计时关闭弹框
     */
    public void setTimerClose(int sec) {
        // The long literal keeps sec * 1000 from overflowing int. For example, 5 gives 5000 ms
        // before dismiss() runs.
        long delay = sec * 1000L;
        binding.getRoot().postDelayed(() -> dismiss(), delay);
    }


    /** Places the popup next to its anchor again, after the anchor or the content has moved. */
    public void updateLayout() {
        requestLayout();
    }
}
