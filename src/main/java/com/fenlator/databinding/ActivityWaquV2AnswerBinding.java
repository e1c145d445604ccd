/*
 * Gives typed access to the answer-list layout through public final references to its included
 * empty-state binding, list, menu bar, refresh layout and scroll view, each set once by the
 * constructor. The static inflate and bind overloads all end in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with the activity_waqu_v2_answer layout id. The short overloads pass a null
 * component. The object returned is the concrete subclass instance for this layout, cast to this
 * type.
 */
package com.fenlator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenlator.R;
import com.fenlator.widget.view.MenuBarView;

public abstract class ActivityWaquV2AnswerBinding extends ViewDataBinding {
    public final EmptyWaquV2MessageListBinding answerEmpty;
    public final RecyclerView answerList;
    public final MenuBarView answerMenu;
    public final SwipeRefreshLayout answerRefresh;
    public final NestedScrollView answerScroll;
    public ActivityWaquV2AnswerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EmptyWaquV2MessageListBinding answerEmpty
        , RecyclerView answerList
        , MenuBarView answerMenu
        , SwipeRefreshLayout answerRefresh
        , NestedScrollView answerScroll
        ) {
        // _localFieldCount tells the superclass how many observed local fields to track. The
        // subclass passes 1, for the include.
        super(_bindingComponent, _root, _localFieldCount);
        this.answerEmpty = answerEmpty;
        this.answerList = answerList;
        this.answerMenu = answerMenu;
        this.answerRefresh = answerRefresh;
        this.answerScroll = answerScroll;
    }
    public static ActivityWaquV2AnswerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // reading the mapper forces DataBindingUtil's static initialisation
        DataBindingUtil.getDefaultComponent();
        // Delegates to the four-argument form with a null component.
        return inflate(inflater, root, attachToRoot, null);
    }
    public static ActivityWaquV2AnswerBinding inflate(LayoutInflater inflater) {
        // reading the mapper forces DataBindingUtil's static initialisation
        DataBindingUtil.getDefaultComponent();
        // inflate(inflater, null) resolves to the two-argument overload taking an Object. The new
        // tree therefore gets no parent and is not attached.
        return inflate(inflater, null);
    }
    @Deprecated
    public static ActivityWaquV2AnswerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_waqu_v2_answer, root, attachToRoot, component);
    }
    @Deprecated
    public static ActivityWaquV2AnswerBinding inflate(LayoutInflater inflater, Object component) {
        // The parent is null and attachToRoot is false, so the caller must add the returned root
        // to a view hierarchy.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_waqu_v2_answer, null, false, component);
    }
    public static ActivityWaquV2AnswerBinding bind(View view) {
        // reading the mapper forces DataBindingUtil's static initialisation
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }
    @Deprecated
    public static ActivityWaquV2AnswerBinding bind(View view, Object component) {
        // The superclass bind is given the layout id, so the result matches this layout and is
        // cast to this type.
        return (ActivityWaquV2AnswerBinding)bind(component, view, R.layout.activity_waqu_v2_answer);
    }
}
