package base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A self-contained screen block (home column, ranking row, pay channel picker...): a FrameLayout
 * holding the view binding named by its first type argument, showing data of the second. Units
 * built in code get their data in the constructor; units inflated from XML get it through
 * setDataSource. bindView and then loadData run once, when the unit is first attached.
 */
public abstract class BaseUnit<VB extends ViewBinding, T> extends FrameLayout {

    public VB binding;
    public T data;
    public Activity activity;
    public LifecycleOwner lifecycleOwner;
    private boolean bound;

    public BaseUnit(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @SuppressWarnings("unchecked")
    public BaseUnit(Context context, Object data) {
        super(context);
        this.data = (T) data;
        init(context);
    }

    private void init(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        activity = c instanceof Activity ? (Activity) c : null;
        lifecycleOwner = c instanceof LifecycleOwner ? (LifecycleOwner) c : null;
        binding = inflateBinding(LayoutInflater.from(context));
        if (binding != null) {
            addView(binding.getRoot());
        }
    }

    /** The binding class is the first ViewBinding type argument found up the class hierarchy. */
    @SuppressWarnings("unchecked")
    private VB inflateBinding(LayoutInflater inflater) {
        for (Class<?> cls = getClass(); cls != null && cls != BaseUnit.class; cls = cls.getSuperclass()) {
            Type superType = cls.getGenericSuperclass();
            if (!(superType instanceof ParameterizedType)) continue;
            for (Type arg : ((ParameterizedType) superType).getActualTypeArguments()) {
                if (arg instanceof Class && ViewBinding.class.isAssignableFrom((Class<?>) arg)) {
                    try {
                        return (VB) ((Class<?>) arg).getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                                .invoke(null, inflater, this, false);
                    } catch (ReflectiveOperationException e) {
                        Log.d("BaseUnit", e.toString());
                        return null;
                    }
                }
            }
        }
        return null;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setDataSource(T data) {
        this.data = data;
    }

    /** Fills the views from data; runs once, when the unit is first attached. */
    public void bindView() {
    }

    /** Starts the unit's own requests; runs once, after bindView. */
    public void loadData() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (lifecycleOwner == null) {
            lifecycleOwner = ViewTreeLifecycleOwner.get(this);
        }
        if (!bound) {
            bound = true;
            bindView();
            loadData();
        }
    }
}
