/*
 * Holds direct references to the views of one search layout and builds them without data binding.
 * It inflates the layout and then looks up each required child by id. inflate hands the new root
 * to bind, which checks the children one at a time. bind either returns a fully populated instance
 * or throws at the first id that is missing. The fields are final and set only in the constructor,
 * so a binding never changes which views it points at.
 */
package com.fenlator.databinding;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenlator.common.unit.GuessYouLikeUnit;
import com.fenlator.mvc.search.waqu.WaquV2SearchFieldView;
import com.fenlator.mvc.search.waqu.WaquV2SearchContentView;
import com.fenlator.R;

/**
 * Implements ViewBinding so callers can reach the root through getRoot() without knowing the
 * concrete layout type.
 */
public final class ActivityWaquV2SearchBinding implements ViewBinding {
    /**
     * The root view itself, cast to FrameLayout in bind. A layout whose root had another type
     * would fail that cast with ClassCastException.
     */
    public final FrameLayout rootLayout;

    public final RecyclerView searchList;

    public final GuessYouLikeUnit guessYouLike;

    public final LinearLayout filterLayout;

    public final ImageView topIcon;

    public final RecyclerView resultList;

    public final ImageView bottomIcon;

    public final RecyclerView historyList;

    public final RecyclerView tagList;

    public final SwipeRefreshLayout refreshLayout;

    public final ImageView backIcon;

    public final NestedScrollView scrollView;

    public final WaquV2SearchFieldView searchField;

    public final ImageView clearIcon;

    public final WaquV2SearchContentView searchContent;

    public ActivityWaquV2SearchBinding(FrameLayout rootLayout, RecyclerView searchList,
            GuessYouLikeUnit guessYouLike, LinearLayout filterLayout,
            ImageView topIcon, RecyclerView resultList, ImageView bottomIcon,
            RecyclerView historyList, RecyclerView tagList,
            SwipeRefreshLayout refreshLayout, ImageView backIcon,
            NestedScrollView scrollView, WaquV2SearchFieldView searchField,
            ImageView clearIcon, WaquV2SearchContentView searchContent) {
        this.rootLayout = rootLayout;
        this.searchList = searchList;
        this.guessYouLike = guessYouLike;
        this.filterLayout = filterLayout;
        this.topIcon = topIcon;
        this.resultList = resultList;
        this.bottomIcon = bottomIcon;
        this.historyList = historyList;
        this.tagList = tagList;
        this.refreshLayout = refreshLayout;
        this.backIcon = backIcon;
        this.scrollView = scrollView;
        this.searchField = searchField;
        this.clearIcon = clearIcon;
        this.searchContent = searchContent;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }

    public static ActivityWaquV2SearchBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the caller adds getRoot() to a container.
        return inflate(inflater, null, false);
    }

    public static ActivityWaquV2SearchBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attachToRoot false so the returned View is the layout's own root,
        // which bind needs. A non-null parent still lets the inflater generate fitting layout
        // parameters.
        View root = inflater.inflate(2131558493, parent, false);
        if (attachToParent) {
            // Attaching is done here by hand, so parent must not be null when attachToParent is
            // true.
            parent.addView(root);
        }
        // bind finds every child again under the new root.
        return bind(root);
    }

    public static ActivityWaquV2SearchBinding bind(View rootView) {
        // id holds the id of whichever lookup is being tried, so after a break it names the
        // missing view.
        int id;
        // Labelled block: any break skips the return and falls to the error code below, giving a
        // single failure exit for every lookup.
        missingId: {
            // Each step assigns id before its lookup. The literal in the lookup must match the one
            // assigned, or a miss would be reported under the wrong view's name.
            id = 2131363806;
            RecyclerView searchList = (RecyclerView) ViewBindings.findChildViewById(rootView, 2131363806);
            if (searchList == null) {
                break missingId;
            }

            id = 2131363812;
            GuessYouLikeUnit guessYouLike = (GuessYouLikeUnit) ViewBindings.findChildViewById(rootView, 2131363812);
            if (guessYouLike == null) {
                break missingId;
            }

            id = 2131363814;
            LinearLayout filterLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131363814);
            if (filterLayout == null) {
                break missingId;
            }

            id = 2131363815;
            ImageView topIcon = (ImageView) ViewBindings.findChildViewById(rootView, 2131363815);
            if (topIcon == null) {
                break missingId;
            }

            id = 2131363816;
            RecyclerView resultList = (RecyclerView) ViewBindings.findChildViewById(rootView, 2131363816);
            if (resultList == null) {
                break missingId;
            }

            id = 2131363817;
            ImageView bottomIcon = (ImageView) ViewBindings.findChildViewById(rootView, 2131363817);
            if (bottomIcon == null) {
                break missingId;
            }

            id = 2131363818;
            RecyclerView historyList = (RecyclerView) ViewBindings.findChildViewById(rootView, 2131363818);
            if (historyList == null) {
                break missingId;
            }

            id = 2131363820;
            RecyclerView tagList = (RecyclerView) ViewBindings.findChildViewById(rootView, 2131363820);
            if (tagList == null) {
                break missingId;
            }

            id = 2131363822;
            LinearLayout searchHistory = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131363822);
            if (searchHistory == null) {
                break missingId;
            }

            id = 2131363825;
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, 2131363825);
            if (refreshLayout == null) {
                break missingId;
            }

            id = 2131363826;
            ImageView backIcon = (ImageView) ViewBindings.findChildViewById(rootView, 2131363826);
            if (backIcon == null) {
                break missingId;
            }

            id = 2131363827;
            NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, 2131363827);
            if (scrollView == null) {
                break missingId;
            }

            id = 2131363828;
            WaquV2SearchFieldView searchField = (WaquV2SearchFieldView) ViewBindings.findChildViewById(rootView, 2131363828);
            if (searchField == null) {
                break missingId;
            }

            id = 2131363830;
            ImageView clearIcon = (ImageView) ViewBindings.findChildViewById(rootView, 2131363830);
            if (clearIcon == null) {
                break missingId;
            }

            // This step reads the id from R and reuses the variable in the lookup, so the reported
            // id and the looked-up id cannot differ.
            id = R.id.search_content;
            WaquV2SearchContentView searchContent = (WaquV2SearchContentView) ViewBindings.findChildViewById(rootView, id);
            if (searchContent == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. The arguments must follow the
            // constructor's order: swapping two RecyclerView or ImageView arguments would compile
            // but wire the wrong views.
            return new ActivityWaquV2SearchBinding((FrameLayout) rootView, searchList, guessYouLike, filterLayout,
                    topIcon, resultList, bottomIcon, historyList, tagList, refreshLayout, backIcon, scrollView,
                    searchField, clearIcon, searchContent);
        }
        // getResourceName turns the failing id into its resource name for the message. It throws
        // Resources.NotFoundException itself if the resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing child is reported as a NullPointerException instead of returning a partly
        // filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
