/*
 * Fills a layout from its view binding. The constructor takes the subclass's first type argument
 * and calls that class's static inflate by reflection, with this layout as the attached parent. It
 * stores the result in binding and only then calls initView, so initView can use binding.
 */
package base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A layout that inflates its content from the binding class its subclass names (the first type
 * argument) into itself, then calls initView.
 */
public abstract class BindingLayout<VB extends ViewBinding, D> extends FrameLayout {

    public VB binding;
    public D data;

    public BindingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateBinding();
        initView();
    }

    @SuppressWarnings("unchecked")
    private void inflateBinding() {
        Type superClass = getClass().getGenericSuperclass();
        // Only the direct superclass is read: a class below a non-generic subclass finds no type
        // argument, leaves binding null, and initView still runs.
        if (!(superClass instanceof ParameterizedType)) {
            return;
        }
        Type type = ((ParameterizedType) superClass).getActualTypeArguments()[0];
        if (!(type instanceof Class)) {
            return;
        }
        try {
            binding = (VB) ((Class<?>) type)
                    .getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, LayoutInflater.from(getContext()), this, true);
        } catch (ReflectiveOperationException e) {
            // A missing or failing inflate stops construction instead of leaving binding null.
            throw new IllegalStateException("cannot inflate " + type, e);
        }
    }

    public abstract void initView();

    /** The inflated content's binding. */
    public VB getViewBinding() {
        return binding;
    }
}
