/*
 * Holds typed references to the views of one layout, among them tab bars, lists, text views and
 * several custom widgets, and provides static entry points that create or attach the binding.
 * Every inflate overload ends in ViewDataBinding.inflateInternal and every bind overload ends in
 * ViewDataBinding.bind, each with the same layout resource id. The non-deprecated overloads first
 * call DataBindingUtil.getDefaultComponent and then pass a null component along. The object
 * returned is whatever the data binding library creates for that layout id, cast to this type. Its
 * view references are set once in the constructor and never reassigned.
 */
package com.fenlator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlator.common.unit.CommentContentUnit;
import com.fenlator.common.unit.GuessYouLikeUnit;
import com.fenlator.widget.view.MenuBarView;
import com.fenlator.widget.view.ShrinkTextView;
import com.google.android.material.tabs.TabLayout;

public abstract class ActivityWaquV2NovelInfoBinding extends ViewDataBinding {
    public final TabLayout novelCatalogLinkTabs;

    public final RecyclerView novelCatalogList;

    public final LinearLayout novelCatalogWhole;

    public final LinearLayout novelCollect;

    public final ImageView novelCollectIcon;

    public final TextView novelCollectText;

    public final TextView novelInfoAuthor;

    public final CommentContentUnit novelInfoComm;

    public final TextView novelInfoCommHot;

    public final TextView novelInfoCommTime;

    public final LinearLayout novelInfoComment;

    public final RecyclerView novelInfoCommentList;

    /**
     * Typed as the app's own ImageView from the widget package rather than
     * android.widget.ImageView, which is why the type is fully qualified.
     */
    public final com.fenlator.widget.view.ImageView novelInfoCover;

    public final GuessYouLikeUnit novelInfoGuess;

    public final MenuBarView novelInfoMenu;

    public final TextView novelInfoRanking;

    public final ImageView novelInfoReturn;

    public final NestedScrollView novelInfoScroll;

    public final ImageView novelInfoShare;

    public final ShrinkTextView novelInfoShrink;

    public final TextView novelInfoState;

    public final TabLayout novelInfoTab;

    public final RecyclerView novelInfoTag;

    public final TextView novelInfoTitle;

    public final LinearLayout novelInfoWorks;

    public final LinearLayout novelMenu;

    public final FrameLayout novelRanking;

    public final TextView novelReading;

    public final TextView novelTag;

    /**
     * The subclass supplies each view already located. _localFieldCount goes straight to
     * ViewDataBinding as the number of observable fields it tracks. Arguments must arrive in this
     * exact order: several parameters share a type (TextView, LinearLayout, RecyclerView), so
     * swapping two of them would still compile but would wire the wrong views.
     */
    public ActivityWaquV2NovelInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TabLayout novelCatalogLinkTabs, RecyclerView novelCatalogList, LinearLayout novelCatalogWhole,
            LinearLayout novelCollect, ImageView novelCollectIcon, TextView novelCollectText,
            TextView novelInfoAuthor, CommentContentUnit novelInfoComm, TextView novelInfoCommHot,
            TextView novelInfoCommTime, LinearLayout novelInfoComment, RecyclerView novelInfoCommentList,
            com.fenlator.widget.view.ImageView novelInfoCover, GuessYouLikeUnit novelInfoGuess, MenuBarView novelInfoMenu,
            TextView novelInfoRanking, ImageView novelInfoReturn, NestedScrollView novelInfoScroll,
            ImageView novelInfoShare, ShrinkTextView novelInfoShrink, TextView novelInfoState,
            TabLayout novelInfoTab, RecyclerView novelInfoTag, TextView novelInfoTitle,
            LinearLayout novelInfoWorks, LinearLayout novelMenu, FrameLayout novelRanking, TextView novelReading,
            TextView novelTag) {
        super(_bindingComponent, _root, _localFieldCount);
        this.novelCatalogLinkTabs = novelCatalogLinkTabs;
        this.novelCatalogList = novelCatalogList;
        this.novelCatalogWhole = novelCatalogWhole;
        this.novelCollect = novelCollect;
        this.novelCollectIcon = novelCollectIcon;
        this.novelCollectText = novelCollectText;
        this.novelInfoAuthor = novelInfoAuthor;
        this.novelInfoComm = novelInfoComm;
        this.novelInfoCommHot = novelInfoCommHot;
        this.novelInfoCommTime = novelInfoCommTime;
        this.novelInfoComment = novelInfoComment;
        this.novelInfoCommentList = novelInfoCommentList;
        this.novelInfoCover = novelInfoCover;
        this.novelInfoGuess = novelInfoGuess;
        this.novelInfoMenu = novelInfoMenu;
        this.novelInfoRanking = novelInfoRanking;
        this.novelInfoReturn = novelInfoReturn;
        this.novelInfoScroll = novelInfoScroll;
        this.novelInfoShare = novelInfoShare;
        this.novelInfoShrink = novelInfoShrink;
        this.novelInfoState = novelInfoState;
        this.novelInfoTab = novelInfoTab;
        this.novelInfoTag = novelInfoTag;
        this.novelInfoTitle = novelInfoTitle;
        this.novelInfoWorks = novelInfoWorks;
        this.novelMenu = novelMenu;
        this.novelRanking = novelRanking;
        this.novelReading = novelReading;
        this.novelTag = novelTag;
    }

    public static ActivityWaquV2NovelInfoBinding inflate(LayoutInflater inflater) {
        // Reading the mapper makes sure DataBindingUtil is initialised.
        DataBindingUtil.getDefaultComponent();
        // Delegates to the deprecated two-argument inflate with a null component, which inflates
        // with no parent and without attaching.
        return inflate(inflater, null);
    }

    public static ActivityWaquV2NovelInfoBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // Passes a null component. attachToRoot is handed to inflateInternal, so with true the
        // inflated layout is added under root.
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    public static ActivityWaquV2NovelInfoBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        // Both deprecated inflate overloads and bind use this same layout id, so every route
        // yields a binding for one layout. Changing the id in only one place would make them
        // disagree.
        return ViewDataBinding.inflateInternal(inflater, 2131558492, root, attachToRoot, component);
    }

    @Deprecated
    public static ActivityWaquV2NovelInfoBinding inflate(LayoutInflater inflater,
            Object component) {
        // With no parent, the root's layout parameters are not resolved against a container, and
        // the caller must add getRoot() to a container itself.
        return ViewDataBinding.inflateInternal(inflater, 2131558492, null, false, component);
    }

    public static ActivityWaquV2NovelInfoBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        // Binds an already inflated view tree instead of inflating a new one, so view should be
        // the root of this same layout.
        return bind(view, null);
    }

    @Deprecated
    public static ActivityWaquV2NovelInfoBinding bind(View view, Object component) {
        // The cast relies on the library returning a binding created for this layout id.
        return (ActivityWaquV2NovelInfoBinding)ViewDataBinding.bind(component, view, 2131558492);
    }
}
