/*
 * Binds the views of a search result layout by inflating it and finding each required child by id,
 * following the same pattern as the search binding. bind walks the ids in order, stops at the
 * first one that is absent, and throws with that id's resource name. When all are present, it
 * returns an instance whose final fields point at the found views. One child is the root of an
 * included layout, which bind passes to EmptyNone03V2Binding.bind.
 */
package com.fenlator.databinding;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenlator.mvc.search.waqu.WaquV2SearchFieldView;
import com.google.android.material.tabs.TabLayout;

public final class ActivityWaquV2SearchResultBinding implements ViewBinding {
    /**
     * The root, cast from the bound view to LinearLayout. A different root type fails that cast.
     */
    public final LinearLayout rootLayout;

    public final RecyclerView resultList;

    public final SwipeRefreshLayout refreshLayout;

    public final ImageView iconImage;

    public final WaquV2SearchFieldView searchField;

    public final TabLayout tabLayout;

    public ActivityWaquV2SearchResultBinding(LinearLayout rootLayout,
            RecyclerView resultList, SwipeRefreshLayout refreshLayout,
            ImageView iconImage, WaquV2SearchFieldView searchField,
            TabLayout tabLayout) {
        this.rootLayout = rootLayout;
        this.resultList = resultList;
        this.refreshLayout = refreshLayout;
        this.iconImage = iconImage;
        this.searchField = searchField;
        this.tabLayout = tabLayout;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }

    public static ActivityWaquV2SearchResultBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityWaquV2SearchResultBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates detached so the returned View is the layout root. A non-null parent still
        // supplies layout parameters.
        View root = inflater.inflate(2131558494, parent, false);
        if (attachToParent) {
            // Attaching is done by hand, so parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityWaquV2SearchResultBinding bind(View rootView) {
        int id;
        missingId: {
            id = 2131363718;
            RecyclerView resultList = (RecyclerView) ViewBindings.findChildViewById(rootView, 2131363718);
            if (resultList == null) {
                break missingId;
            }

            id = 2131363720;
            // Looked up as a plain View because it is the root of an included layout, not a widget
            // used directly.
            View resultEmpty = ViewBindings.findChildViewById(rootView, 2131363720);
            if (resultEmpty == null) {
                break missingId;
            }
            // Any exception thrown inside EmptyNone03V2Binding.bind propagates out of this method
            // unchanged, without this method's own message.
            EmptyNone03V2Binding.bind(resultEmpty);

            id = 2131363721;
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, 2131363721);
            if (refreshLayout == null) {
                break missingId;
            }

            id = 2131363722;
            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, 2131363722);
            if (iconImage == null) {
                break missingId;
            }

            id = 2131363723;
            WaquV2SearchFieldView searchField = (WaquV2SearchFieldView) ViewBindings.findChildViewById(rootView, 2131363723);
            if (searchField == null) {
                break missingId;
            }

            id = 2131363724;
            TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, 2131363724);
            if (tabLayout == null) {
                break missingId;
            }

            // Reached only when every lookup above found its view.
            return new ActivityWaquV2SearchResultBinding((LinearLayout) rootView, resultList,
                    refreshLayout, iconImage, searchField, tabLayout);
        }
        // id still holds the value set just before the failed lookup, so the message names that
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
