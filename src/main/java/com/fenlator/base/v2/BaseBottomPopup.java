/*
 * Base for bottom-sheet XPopup popups built from a view binding named by the subclass's first type
 * argument, with optional data of type T. The constructor inflates the binding by reflection and
 * throws if that fails; addInnerContent puts its root at the bottom of the container, records the
 * original bottom padding, installs an insets listener and registers a layout listener. The first
 * layout pass then adds the navigation-bar inset to the padding and calls onPopupContentReady and
 * onContentLaidOut; dismissal and detaching remove both listeners.
 */
package com.fenlator.base.v2;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewbinding.ViewBinding;

import app.network.auth.CallbackDispatcher;

import badge.UiUtils;

import com.lxj.xpopup.core.BottomPopupView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

//<T>泛型类型数据
public abstract class BaseBottomPopup<VB extends ViewBinding, T> extends BottomPopupView
        implements ViewTreeObserver.OnGlobalLayoutListener, View.OnClickListener {

    public VB binding;
    public View rootView;
    public T data;
    public app.popup.core.OnPopupClickListener popupClickListener;
    public boolean layoutDone = false;

    @SuppressWarnings("unchecked")
    public BaseBottomPopup(Context context) {
        super(context);

        Type superClass = getClass().getGenericSuperclass();
        if (superClass instanceof ParameterizedType) {
            // Only a direct subclass with a concrete binding class as the first type argument
            // resolves here; anything else falls through to the exception below.
            Type actualType = ((ParameterizedType) superClass).getActualTypeArguments()[0];
            if (actualType instanceof Class) {
                Class<?> type = (Class<?>) actualType;
                try {
                    Method inflate = type.getMethod("inflate", LayoutInflater.class);
                    // inflate is static, so the class passed as receiver is ignored.
                    binding = (VB) inflate.invoke(type, LayoutInflater.from(getContext()));
                } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException | NullPointerException cause) {
                    // For a failure inside inflate itself, the wrapped cause is logged rather than
                    // the reflection wrapper.
                    Throwable exception = cause instanceof InvocationTargetException
                            ? ((InvocationTargetException) cause).getTargetException()
                            : cause;
                    Log.e("BaseBottomPopup", "Failed to inflate popup view binding " + type.getName(), exception);
                }
            }
        }
        // A missing binding fails at construction, so later code can use binding without a null
        // check.
        if (binding == null) {
            throw new IllegalStateException("Unable to inflate popup view binding for " + getClass().getName());
        }
    }

    @Override
    public void onDismiss() {
        ViewTreeObserver viewTreeObserver = bottomPopupContainer.getViewTreeObserver();
        // A dead observer throws on removal, so it is checked first; the click listener hears
        // action -1 only after this cleanup.
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnGlobalLayoutListener(this);
        }
        if (rootView != null) {
            ViewCompat.setOnApplyWindowInsetsListener(rootView, null);
        }
        if (popupClickListener != null) {
            popupClickListener.onPopupClick(BaseBottomPopup.this, -1, null, null);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Repeats the listener cleanup of onDismiss so neither listener outlives the view when it
        // leaves the window, then lets BottomPopupView finish detaching.
        ViewTreeObserver viewTreeObserver = bottomPopupContainer.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnGlobalLayoutListener(this);
        }
        if (rootView != null) {
            ViewCompat.setOnApplyWindowInsetsListener(rootView, null);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void onGlobalLayout() {
        View root = rootView;
        // Acts once, and only after addInnerContent() has set rootView.
        if (layoutDone || root == null) {
            return;
        }
        layoutDone = true;
        ViewTreeObserver viewTreeObserver = bottomPopupContainer.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnGlobalLayoutListener(this);
        }
        // Insets are null while the view is not attached, in which case the padding stays as
        // captured but the ready callbacks still run.
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(BaseBottomPopup.this);
        if (insets != null) {
            int insetBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
            // Adds the inset to the padding captured in addInnerContent(), so repeated runs never stack it. For
            // example, 16 px plus a 48 px inset gives 64 px.
            root.setPadding(root.getPaddingLeft(), root.getPaddingTop(), root.getPaddingRight(), bottomPadding + insetBottom);
        }
        // onPopupContentReady always runs before onContentLaidOut, and both only after the padding
        // step.
        onPopupContentReady();
        onContentLaidOut();
    }

    public abstract void initPopupContent();

    public abstract void onPopupContentReady();

    public void onContentLaidOut() {
    }

    public void setOnPopupClickListener(app.popup.core.OnPopupClickListener listener) {
        this.popupClickListener = listener;
    }

    @Override
    public void addInnerContent() {
        // Read before the insets listener is installed, so the saved base does not include an
        // inset.
        rootView = binding.getRoot();
        bottomPadding = rootView.getPaddingBottom();
        // Installed here and removed in onDismiss() and onDetachedFromWindow.
        ViewCompat.setOnApplyWindowInsetsListener(rootView, new CallbackDispatcher(0, this));

        ViewGroup viewGroup = new FrameLayout(getContext());
        // The root keeps full width and wraps its height, with bottom gravity inside the wrapper
        // frame.
        viewGroup.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        UiUtils.setLayoutGravity(Gravity.BOTTOM, rootView);

        FrameLayout.LayoutParams lp = generateDefaultLayoutParams();
        bottomPopupContainer.addView(viewGroup, lp);
        // Asked after the view joins the container, so insets reach the listener installed above.
        ViewCompat.requestApplyInsets(rootView);

        // initPopupContent runs last, once the binding root is in place and both listeners are
        // set.
        bottomPopupContainer.getViewTreeObserver().addOnGlobalLayoutListener(this);
        initPopupContent();
    }

    public BaseBottomPopup(Context activity, T data) {
        // data is still null while the binding is inflated. It is set before addInnerContent() calls
        // initPopupContent.
        this(activity);
        this.data = data;
    }

    @Override
    public FrameLayout.LayoutParams generateDefaultLayoutParams() {
        // Full width and content height, used for the wrapper frame added to bottomPopupContainer.
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static final int DEFAULT_PADDING = 0;
    public int bottomPadding;

    /** The popup's options (popupInfo), under the name the purchase popups use. */
    public app.popup.core.PopupConfig getPopupConfig() { return popupInfo; }
    public void setPopupConfig(app.popup.core.PopupConfig config) { popupInfo = config; }

    /** The container that holds the popup's content and follows its drag. */
    public FrameLayout getDragLayout() {
        return bottomPopupContainer;
    }
}
