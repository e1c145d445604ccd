package U4;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.viewbinding.ViewBinding;

import base.BaseUnit;

/**
 * A unit inflated from XML that redraws itself from its data: every setDataSource hands the new
 * data to refresh. host is the screen the unit sits on (its login and purchase pages start from it).
 */
public abstract class BindingUnitBase<VB extends ViewBinding, T> extends BaseUnit<VB, T> {

    /** The activity that hosts the unit. */
    public Activity host;

    public BindingUnitBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        host = getActivity();
    }

    @Override
    public void setDataSource(T data) {
        super.setDataSource(data);
        refresh();
    }

    /** Shows data in the views. */
    public abstract void refresh();
}
