/*
 * Exposes eleven fields for the activity_waqu_v2_news layout, among them three FrameLayouts, four
 * TextViews, a RecyclerView with a SwipeRefreshLayout, the menu bar, and a nested
 * EmptyWaquV2NewsBinding for an included layout. It also provides static factories that create the
 * binding. Every inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout id. The binding only holds references and sets no values
 * on them.
 */
package com.fenlator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenlator.R;
import com.fenlator.widget.view.MenuBarView;

public abstract class ActivityWaquV2NewsBinding extends ViewDataBinding {

    public final FrameLayout newsActive;
    public final TextView newsActiveNum;
    /**
     * Holds the included layout's own binding rather than a View; the subclass passes null when
     * that slot is empty.
     */
    public final EmptyWaquV2NewsBinding newsEmpty;
    public final FrameLayout newsLike;
    public final TextView newsLikeNum;
    public final RecyclerView newsList;
    public final MenuBarView newsMenu;
    public final TextView newsReadAll;
    public final SwipeRefreshLayout newsRefresh;
    public final FrameLayout newsReview;
    public final TextView newsReviewNum;

    /**
     * Eleven parameters follow the int, and three FrameLayout and four TextView parameters share
     * types. Their order must match the assignments below, because a swap would still compile but
     * would attach the wrong view to a field.
     */
    public ActivityWaquV2NewsBinding(Object obj, View view, int i, FrameLayout frameLayout, TextView textView, EmptyWaquV2NewsBinding emptyWaquV2NewsBinding, FrameLayout frameLayout2, TextView textView2, RecyclerView recyclerView, MenuBarView menuBarView, TextView textView3, SwipeRefreshLayout swipeRefreshLayout, FrameLayout frameLayout3, TextView textView4) {
        super(obj, view, i);
        this.newsActive = frameLayout;
        this.newsActiveNum = textView;
        this.newsEmpty = emptyWaquV2NewsBinding;

        this.newsLike = frameLayout2;
        this.newsLikeNum = textView2;
        this.newsList = recyclerView;
        this.newsMenu = menuBarView;
        this.newsReadAll = textView3;
        this.newsRefresh = swipeRefreshLayout;
        this.newsReview = frameLayout3;
        this.newsReviewNum = textView4;
    }

    @NonNull
    public static ActivityWaquV2NewsBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Reading the mapper field makes sure its holder class is initialised.
        DataBindingUtil.getDefaultComponent();
        // A null second argument resolves to the (LayoutInflater, Object) overload, which inflates
        // with no parent, no attachment and no component.
        return inflate(layoutInflater, null);
    }

    @NonNull
    public static ActivityWaquV2NewsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Reading the mapper field makes sure its holder class is initialised.
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, viewGroup, z, null);
    }

    @Deprecated
    @NonNull
    public static ActivityWaquV2NewsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object component) {
        // The tree is attached to viewGroup only when z is true; the cast assumes the library
        // builds a binding of this type for the layout id.
        return (ActivityWaquV2NewsBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_waqu_v2_news, viewGroup, z, component);
    }

    @Deprecated
    @NonNull
    public static ActivityWaquV2NewsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        return (ActivityWaquV2NewsBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_waqu_v2_news, null, false, obj);
    }

    public static ActivityWaquV2NewsBinding bind(@NonNull View view) {
        // Reading the mapper field makes sure its holder class is initialised.
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static ActivityWaquV2NewsBinding bind(@NonNull View view, @Nullable Object obj) {
        // Binds a view already inflated from this layout; obj is the binding component and is null
        // on the one-argument path.
        return (ActivityWaquV2NewsBinding) ViewDataBinding.bind(obj, view, R.layout.activity_waqu_v2_news);
    }
}
