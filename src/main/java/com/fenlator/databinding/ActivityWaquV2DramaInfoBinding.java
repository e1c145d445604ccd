/*
 * Keeps thirty-two views of one layout as non-null public final fields and provides static inflate
 * and bind factories tied to a single layout resource id. The overloads without a component first
 * make sure DataBindingUtil is initialized, then pass null to the deprecated overloads that take a
 * component. The inflate overloads go through ViewDataBinding.inflateInternal and bind goes
 * through ViewDataBinding's static bind. The constructor takes the views already resolved, and
 * ActivityWaquV2DramaInfoBindingImpl picks them from its bindings array in this parameter order.
 */
package com.fenlator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

public abstract class ActivityWaquV2DramaInfoBinding extends ViewDataBinding {

    /**
     * Filled from slot 24 by the subclass; every field is assigned once in the constructor and
     * stays the same view for the binding's life.
     */
    @NonNull
    public final TabLayout catalogLinkTabs;

    @NonNull
    public final RecyclerView catalogList;

    @NonNull
    public final LinearLayout catalogWhole;

    /**
     * Slot 1 of the subclass's array, cast to FrameLayout, the same container type as the layout
     * root.
     */
    @NonNull
    public final FrameLayout infoBack;

    @NonNull
    public final TextView infoBuy;

    @NonNull
    public final LinearLayout infoCatalog;

    @NonNull
    public final LinearLayout infoCollect;

    @NonNull
    public final ImageView infoCollectIcon;

    @NonNull
    public final TextView infoCollectText;

    @NonNull
    public final TextView infoColorText;

    @NonNull
    public final TextView infoCommHot;

    @NonNull
    public final TextView infoCommTime;

    @NonNull
    public final LinearLayout infoComment;

    @NonNull
    public final RecyclerView infoCommentList;

    /**
     * The project's own ImageView class, not android.widget.ImageView as used by infoCollectIcon
     * and infoPermission. The subclass casts slot 4 to it.
     */
    @NonNull
    public final com.fenlator.widget.view.ImageView infoCover;

    @NonNull
    public final LinearLayout infoDomain;

    /**
     * A project view type taken from slot 31.
     */
    @NonNull
    public final com.fenlator.common.unit.GuessYouLikeUnit infoGuess;

    @NonNull
    public final com.fenlator.widget.view.MenuBarView infoMenu;

    @NonNull
    public final TextView infoName;

    @NonNull
    public final ImageView infoPermission;

    @NonNull
    public final LinearLayout infoPlay;

    @NonNull
    public final TextView infoPlayer;

    @NonNull
    public final LinearLayout infoRanking;

    @NonNull
    public final TextView infoRankingNum;

    @NonNull
    public final TextView infoRankingText;

    @NonNull
    public final androidx.core.widget.NestedScrollView infoScroll;

    @NonNull
    public final com.fenlator.widget.view.ShrinkTextView infoShrinkText;

    @NonNull
    public final TabLayout infoTab;

    @NonNull
    public final LinearLayout infoTips;

    @NonNull
    public final TextView infoUpdate;

    /**
     * Filled from slot 32, the highest slot.
     */
    @NonNull
    public final com.fenlator.common.unit.CommentContentUnit infoUserComm;

    /**
     * Taken from slot 14. In the subclass's id table this is the only view whose id lies far
     * outside the run of the others, so look there if its slot changes.
     */
    @NonNull
    public final RecyclerView updateTag;

    /**
     * The parameters follow the fields in alphabetical order, so the subclass's super call must
     * list its casts in exactly this order. Views of the same type could be swapped without a
     * compile error.
     */
    public ActivityWaquV2DramaInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TabLayout catalogLinkTabs
        , RecyclerView catalogList
        , LinearLayout catalogWhole
        , FrameLayout infoBack
        , TextView infoBuy
        , LinearLayout infoCatalog
        , LinearLayout infoCollect
        , ImageView infoCollectIcon
        , TextView infoCollectText
        , TextView infoColorText
        , TextView infoCommHot
        , TextView infoCommTime
        , LinearLayout infoComment
        , RecyclerView infoCommentList
        , com.fenlator.widget.view.ImageView infoCover
        , LinearLayout infoDomain
        , com.fenlator.common.unit.GuessYouLikeUnit infoGuess
        , com.fenlator.widget.view.MenuBarView infoMenu
        , TextView infoName
        , ImageView infoPermission
        , LinearLayout infoPlay
        , TextView infoPlayer
        , LinearLayout infoRanking
        , TextView infoRankingNum
        , TextView infoRankingText
        , androidx.core.widget.NestedScrollView infoScroll
        , com.fenlator.widget.view.ShrinkTextView infoShrinkText
        , TabLayout infoTab
        , LinearLayout infoTips
        , TextView infoUpdate
        , com.fenlator.common.unit.CommentContentUnit infoUserComm
        , RecyclerView updateTag
    ) {
        // The subclass passes 0 as the local field count, so no observable fields are tracked.
        super(_bindingComponent, _root, _localFieldCount);
        this.catalogLinkTabs = catalogLinkTabs;
        this.catalogList = catalogList;
        this.catalogWhole = catalogWhole;
        this.infoBack = infoBack;
        this.infoBuy = infoBuy;
        this.infoCatalog = infoCatalog;
        this.infoCollect = infoCollect;
        this.infoCollectIcon = infoCollectIcon;
        this.infoCollectText = infoCollectText;
        this.infoColorText = infoColorText;
        this.infoCommHot = infoCommHot;
        this.infoCommTime = infoCommTime;
        this.infoComment = infoComment;
        this.infoCommentList = infoCommentList;
        this.infoCover = infoCover;
        this.infoDomain = infoDomain;
        this.infoGuess = infoGuess;
        this.infoMenu = infoMenu;
        this.infoName = infoName;
        this.infoPermission = infoPermission;
        this.infoPlay = infoPlay;
        this.infoPlayer = infoPlayer;
        this.infoRanking = infoRanking;
        this.infoRankingNum = infoRankingNum;
        this.infoRankingText = infoRankingText;
        this.infoScroll = infoScroll;
        this.infoShrinkText = infoShrinkText;
        this.infoTab = infoTab;
        this.infoTips = infoTips;
        this.infoUpdate = infoUpdate;
        this.infoUserComm = infoUserComm;
        this.updateTag = updateTag;
    }

    @NonNull
    public static ActivityWaquV2DramaInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // makes sure DataBindingUtil is initialized; the default component is null
        DataBindingUtil.getDefaultComponent();
        // Sends an explicit null component to the deprecated overload.
        return inflate(inflater, null);
    }

    @Deprecated
    @NonNull
    public static ActivityWaquV2DramaInfoBinding inflate(@NonNull LayoutInflater inflater, Object bindingComponent) {
        // Inflates with a null parent and attachToRoot false, so the caller receives a detached
        // root to add to a hierarchy.
        return ViewDataBinding.<ActivityWaquV2DramaInfoBinding>inflateInternal(inflater, 2131558487, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityWaquV2DramaInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // makes sure DataBindingUtil is initialized; the default component is null
        DataBindingUtil.getDefaultComponent();
        // Adds only the null component and keeps root and attachToRoot as given.
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    @NonNull
    public static ActivityWaquV2DramaInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Passes the caller's root and attachToRoot through with the same layout id as the other
        // factories.
        return ViewDataBinding.<ActivityWaquV2DramaInfoBinding>inflateInternal(inflater, 2131558487, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityWaquV2DramaInfoBinding bind(@NonNull View view) {
        // makes sure DataBindingUtil is initialized; the default component is null
        DataBindingUtil.getDefaultComponent();
        // Binds an existing view hierarchy instead of inflating a new one.
        return bind(view, null);
    }
    @Deprecated
    @NonNull
    public static ActivityWaquV2DramaInfoBinding bind(@NonNull View view, Object bindingComponent) {
        // Calls ViewDataBinding's static bind with the layout id and casts the result to this
        // class.
        return (ActivityWaquV2DramaInfoBinding)bind(bindingComponent, view, 2131558487);
    }
}
