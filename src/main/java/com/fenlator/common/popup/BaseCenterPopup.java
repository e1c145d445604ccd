/*
 * Base for XPopup centered dialogs whose content is the ViewBinding class given as the subclass's
 * first type argument, inflated by reflection in the constructor. addInnerContent adds the binding
 * root to the center container, registers this popup as a global layout listener and calls
 * bindListeners. The first layout pass then runs bindContent and afterBind once. Dismissal reports
 * event code -1 to the optional click listener.
 */
package com.fenlator.common.popup;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.lxj.xpopup.core.CenterPopupView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import display.DisplayUtils;

import app.popup.core.OnPopupClickListener;

/**
 * 居中弹窗基类
 * 
 * @param VB 对应的ViewBinding类型
 * @param T 弹窗数据类型
 */
public abstract class BaseCenterPopup<VB extends ViewBinding, T> extends CenterPopupView implements ViewTreeObserver.OnGlobalLayoutListener, View.OnClickListener {

    public OnPopupClickListener popupClickListener;
    public VB binding;
    public T data;
    public boolean initialized = false;

    /**
     * data is assigned before inflation; the constructor without data leaves it null.
     */
    public BaseCenterPopup(Context context, T rv) {
        super(context);
        this.data = rv;
        inflateBinding();
    }

    public BaseCenterPopup(Context context) {
        super(context);
        inflateBinding();
    }

    /**
     * 设置点击事件
     * @param onPopupClickListener 点击事件
     */
    public void setOnPopupClickListener(OnPopupClickListener onPopupClickListener) {
        this.popupClickListener = onPopupClickListener;
    }

    /**
     * ViewBinding 绑定：通过反射调用泛型参数 VB 的 inflate 方法
     */
    public final void inflateBinding() {
        // Only the direct superclass is read, so a subclass must extend this class directly with a
        // concrete binding class as VB; otherwise no binding is created.
        Type superClass = getClass().getGenericSuperclass();
        if (superClass != null) {
            Type type = ((ParameterizedType) superClass).getActualTypeArguments()[0];
            if (type instanceof Class) {
                Class<?> 弹窗绑定元素 = (Class<?>) type;
                try {
                    Method inflateMethod = 弹窗绑定元素.getMethod("inflate", LayoutInflater.class);
                    // inflate is static, so the receiver argument is ignored and only the
                    // LayoutInflater matters.
                    binding = (VB) inflateMethod.invoke(弹窗绑定元素, LayoutInflater.from(getContext()));
                } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException | NullPointerException noSuchMethodException) {
                    // Failures are only logged, and binding stays null.
                    Log.d("elogs", noSuchMethodException.toString());
                }
            }
        }
    }

    /**
     * 设置弹窗绑定内容
     */
    public abstract void bindContent();

    /**
     * 设置弹窗绑定关联点击事件
     */
    public abstract void bindListeners();

    /** Clicks on the views bindListeners wires; a popup without any keeps this. */
    @Override
    public void onClick(View v) {
    }

    @Override
    public int getMaxWidth() {
        // Takes 93% of the screen width, truncated: a 1080 px screen gives 1004.4, so 1004.
        return (int)(DisplayUtils.getScreenWidth(getContext()) * 0.93f);
    }

    /**
     * 回调监听器，事件码 -1
     */
    @Override
    public void onDismiss() {
        if (popupClickListener != null) {
            popupClickListener.onPopupClick(this, -1, null, null);
        }
    }

    @Override
    public final void onGlobalLayout() {
        // The listener is never removed, so later layout passes reach this guard and return
        // without binding again.
        if (!initialized) {
            bindContent();
            afterBind();
            initialized = true;
        }
    }

    @Override
    public final void addInnerContent() {
        View root = binding.getRoot();
        FrameLayout layout = centerPopupContainer;
        layout.addView(root);
        layout.getViewTreeObserver().addOnGlobalLayoutListener(this);
        // bindListeners runs now, before bindContent, which waits for the first layout pass.
        this.bindListeners();
    }

    /**
     * 绑定完成钩子
     */
    public void afterBind() {
    }
}
