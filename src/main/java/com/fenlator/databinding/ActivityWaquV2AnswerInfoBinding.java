/*
 * Gives typed access to the answer-detail layout through 21 public final view references. These
 * cover the media block, author row, like controls, content, time, reply counters and reply list.
 * The constructor sets each field once from a parameter of the same name. The static inflate and
 * bind overloads all resolve to ViewDataBinding.inflateInternal or ViewDataBinding.bind with the
 * activity_waqu_v2_answer_info layout id and cast the result to this type. The short overloads
 * pass a null component.
 */
package com.fenlator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlator.R;
import com.fenlator.common.unit.CommentContentUnit;
import com.fenlator.widget.view.ImageView;
import com.fenlator.widget.view.MenuBarView;

public abstract class ActivityWaquV2AnswerInfoBinding extends ViewDataBinding {
    /**
     * The short name ImageView is the imported com.fenlator.widget.view class. Only answerAvatar and
     * answerCover use it.
     */
    public final ImageView answerAvatar;
    public final TextView answerBrief;
    public final TextView answerContent;
    public final ImageView answerCover;
    public final android.widget.ImageView answerInfo;
    public final LinearLayout answerLike;
    public final android.widget.ImageView answerLikeIcon;
    public final TextView answerLikeNum;
    public final LinearLayout answerMedia;
    public final MenuBarView answerMenu;
    public final android.widget.ImageView answerMore;
    public final TextView answerNickname;
    public final TextView answerReplyHot;
    public final RecyclerView answerReplyList;
    public final TextView answerReplyNum;
    public final TextView answerReplyTime;
    /**
     * Typed as the app's CommentContentUnit, so callers can use that class's members directly on
     * this field.
     */
    public final CommentContentUnit answerReplyUnit;
    public final NestedScrollView answerScroll;
    public final android.widget.ImageView answerTag;
    public final TextView answerTime;
    public final TextView answerTitle;
    /**
     * Parameters follow the field order, not the layout's slot order. Many of them share a type
     * (ten TextViews, four platform ImageViews), so passing two in the wrong order still compiles
     * but wires the wrong view.
     */
    public ActivityWaquV2AnswerInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView answerAvatar
        , TextView answerBrief
        , TextView answerContent
        , ImageView answerCover
        , android.widget.ImageView answerInfo
        , LinearLayout answerLike
        , android.widget.ImageView answerLikeIcon
        , TextView answerLikeNum
        , LinearLayout answerMedia
        , MenuBarView answerMenu
        , android.widget.ImageView answerMore
        , TextView answerNickname
        , TextView answerReplyHot
        , RecyclerView answerReplyList
        , TextView answerReplyNum
        , TextView answerReplyTime
        , CommentContentUnit answerReplyUnit
        , NestedScrollView answerScroll
        , android.widget.ImageView answerTag
        , TextView answerTime
        , TextView answerTitle
        ) {
        // Passes _localFieldCount on to the superclass. The concrete subclass passes 0 because
        // nothing here is observed.
        super(_bindingComponent, _root, _localFieldCount);
        this.answerAvatar = answerAvatar;
        this.answerBrief = answerBrief;
        this.answerContent = answerContent;
        this.answerCover = answerCover;
        this.answerInfo = answerInfo;
        this.answerLike = answerLike;
        this.answerLikeIcon = answerLikeIcon;
        this.answerLikeNum = answerLikeNum;
        this.answerMedia = answerMedia;
        this.answerMenu = answerMenu;
        this.answerMore = answerMore;
        this.answerNickname = answerNickname;
        this.answerReplyHot = answerReplyHot;
        this.answerReplyList = answerReplyList;
        this.answerReplyNum = answerReplyNum;
        this.answerReplyTime = answerReplyTime;
        this.answerReplyUnit = answerReplyUnit;
        this.answerScroll = answerScroll;
        this.answerTag = answerTag;
        this.answerTime = answerTime;
        this.answerTitle = answerTitle;
    }
    public static ActivityWaquV2AnswerInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // reading the mapper forces DataBindingUtil's static initialisation
        DataBindingUtil.getDefaultComponent();
        // Delegates to the four-argument inflate with a null component.
        return inflate(inflater, root, attachToRoot, null);
    }
    public static ActivityWaquV2AnswerInfoBinding inflate(LayoutInflater inflater) {
        // reading the mapper forces DataBindingUtil's static initialisation
        DataBindingUtil.getDefaultComponent();
        // The null matches the two-argument overload taking an Object, so the tree is inflated
        // with no parent.
        return inflate(inflater, null);
    }
    @Deprecated
    public static ActivityWaquV2AnswerInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // When attachToRoot is true and root is not null, the inflated tree is added to root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_waqu_v2_answer_info, root, attachToRoot, component);
    }
    @Deprecated
    public static ActivityWaquV2AnswerInfoBinding inflate(LayoutInflater inflater, Object component) {
        // With no parent and attachToRoot false, the caller must place the returned root in a
        // hierarchy.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_waqu_v2_answer_info, null, false, component);
    }
    public static ActivityWaquV2AnswerInfoBinding bind(View view) {
        // reading the mapper forces DataBindingUtil's static initialisation
        DataBindingUtil.getDefaultComponent();
        // Delegates with a null component to the overload below.
        return bind(view, null);
    }
    @Deprecated
    public static ActivityWaquV2AnswerInfoBinding bind(View view, Object component) {
        // The layout id passed here selects this layout's binding, and the result is cast to this
        // type.
        return (ActivityWaquV2AnswerInfoBinding)bind(component, view, R.layout.activity_waqu_v2_answer_info);
    }
}
