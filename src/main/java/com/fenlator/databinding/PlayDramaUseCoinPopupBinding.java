package com.fenlator.databinding;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.coorchice.library.SuperTextView;
import com.fenlator.R;
import com.fenlator.widget.image.RoundedImageView;

/**
 * Holds the views of play_drama_use_coin_popup. bind fills every field or throws, so no field is
 * null once an instance exists.
 */
public final class PlayDramaUseCoinPopupBinding implements ViewBinding {

    /**
     * root and contentLayout are the same ConstraintLayout object, because bind passes the root view
     * for both.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final ImageView ivBadge;

    @NonNull
    public final ImageView ivChapterCheck;

    @NonNull
    public final RoundedImageView ivCover;

    @NonNull
    public final ImageView ivVipCheck;

    @NonNull
    public final ImageView ivWholeCheck;

    @NonNull
    public final LinearLayout btnSvip;

    @NonNull
    public final LinearLayout btnVip;

    @NonNull
    public final LinearLayout vipSection;

    @NonNull
    public final TextView tvDuration;

    @NonNull
    public final TextView tvEpisodeIndex;

    @NonNull
    public final TextView tvChapterPrice;

    @NonNull
    public final TextView tvHeader;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvValidity;

    @NonNull
    public final TextView tvVipPrice;

    @NonNull
    public final TextView tvWholePrice;

    @NonNull
    public final TextView tvWholeTitle;

    @NonNull
    public final TextView tvChapterTitle;

    @NonNull
    public final TextView tvBalance;

    @NonNull
    public final SuperTextView btnAction;

    @NonNull
    public final View vipDivider;

    /**
     * Only stores the views it is given and checks nothing. Code calling it directly must pass
     * views from this layout in this order.
     */
    public PlayDramaUseCoinPopupBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull ConstraintLayout contentLayout,
                                        @NonNull ImageView btnClose, @NonNull ImageView ivBadge,
                                        @NonNull ImageView ivChapterCheck, @NonNull RoundedImageView ivCover,
                                        @NonNull ImageView ivVipCheck, @NonNull ImageView ivWholeCheck,
                                        @NonNull LinearLayout btnSvip, @NonNull LinearLayout btnVip,
                                        @NonNull LinearLayout vipSection, @NonNull TextView tvDuration,
                                        @NonNull TextView tvEpisodeIndex, @NonNull TextView tvChapterPrice,
                                        @NonNull TextView tvHeader, @NonNull TextView tvTitle,
                                        @NonNull TextView tvValidity, @NonNull TextView tvVipPrice,
                                        @NonNull TextView tvWholePrice, @NonNull TextView tvWholeTitle,
                                        @NonNull TextView tvChapterTitle, @NonNull TextView tvBalance,
                                        @NonNull SuperTextView btnAction, @NonNull View vipDivider) {
        this.root = rootView;
        this.contentLayout = contentLayout;
        this.btnClose = btnClose;
        this.ivBadge = ivBadge;
        this.ivChapterCheck = ivChapterCheck;
        this.ivCover = ivCover;
        this.ivVipCheck = ivVipCheck;
        this.ivWholeCheck = ivWholeCheck;
        this.btnSvip = btnSvip;
        this.btnVip = btnVip;
        this.vipSection = vipSection;
        this.tvDuration = tvDuration;
        this.tvEpisodeIndex = tvEpisodeIndex;
        this.tvChapterPrice = tvChapterPrice;
        this.tvHeader = tvHeader;
        this.tvTitle = tvTitle;
        this.tvValidity = tvValidity;
        this.tvVipPrice = tvVipPrice;
        this.tvWholePrice = tvWholePrice;
        this.tvWholeTitle = tvWholeTitle;
        this.tvChapterTitle = tvChapterTitle;
        this.tvBalance = tvBalance;
        this.btnAction = btnAction;
        this.vipDivider = vipDivider;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    /** The action button (btnAction) under the name the click dispatcher reads. */
    @NonNull
    public SuperTextView getActionButton() {
        return btnAction;
    }

    /**
     * No parent is given, so the root gets no layout params from a container.
     */
    @NonNull
    public static PlayDramaUseCoinPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it.
     */
    @NonNull
    public static PlayDramaUseCoinPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false so the parent still supplies layout params. The view is added
        // by hand below, so bind always receives the layout's own root.
        View root = inflater.inflate(R.layout.play_drama_use_coin_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required view in the order listed. The first one that is missing stops the
     * lookup and causes the throw below.
     */
    @NonNull
    public static PlayDramaUseCoinPopupBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup. After a break it names the view that was missing.
        int id;
        // Every failed lookup breaks out of this block and skips the return at its end.
        missingId: {
            // These views are only checked for presence; no field keeps them.
            id = 2131362006;
            if ((LinearLayout) ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = 2131362184;
            if ((ConstraintLayout) ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = 2131362185;
            if ((ConstraintLayout) ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            // The root itself is the container and is not looked up. A root that is not a
            // ConstraintLayout fails here with ClassCastException, not with the missing-view
            // error.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;
            id = 2131362767;
            ImageView btnClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }
            id = 2131362965;
            ImageView ivBadge = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivBadge == null) {
                break missingId;
            }
            id = 2131362970;
            ImageView ivChapterCheck = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivChapterCheck == null) {
                break missingId;
            }
            id = 2131362977;
            RoundedImageView ivCover = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }
            id = 2131362983;
            ImageView ivVipCheck = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivVipCheck == null) {
                break missingId;
            }
            id = 2131363000;
            ImageView ivWholeCheck = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivWholeCheck == null) {
                break missingId;
            }
            id = 2131363010;
            LinearLayout btnSvip = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (btnSvip == null) {
                break missingId;
            }
            id = 2131363013;
            LinearLayout btnVip = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (btnVip == null) {
                break missingId;
            }
            id = 2131363231;
            LinearLayout vipSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (vipSection == null) {
                break missingId;
            }
            id = 2131364304;
            if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = 2131364305;
            TextView tvDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDuration == null) {
                break missingId;
            }
            id = 2131364306;
            TextView tvEpisodeIndex = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvEpisodeIndex == null) {
                break missingId;
            }
            id = 2131364210;
            TextView tvChapterPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvChapterPrice == null) {
                break missingId;
            }
            id = 2131364366;
            TextView tvHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvHeader == null) {
                break missingId;
            }
            id = 2131364388;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = 2131364392;
            TextView tvValidity = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvValidity == null) {
                break missingId;
            }
            id = 2131364396;
            TextView tvVipPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvVipPrice == null) {
                break missingId;
            }
            id = 2131364397;
            TextView tvWholePrice = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvWholePrice == null) {
                break missingId;
            }
            id = 2131364416;
            TextView tvWholeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvWholeTitle == null) {
                break missingId;
            }
            id = 2131364294;
            TextView tvChapterTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvChapterTitle == null) {
                break missingId;
            }
            id = 2131364452;
            TextView tvBalance = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvBalance == null) {
                break missingId;
            }
            id = 2131364453;
            SuperTextView btnAction = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
            if (btnAction == null) {
                break missingId;
            }
            id = 2131364532;
            View vipDivider = ViewBindings.findChildViewById(rootView, id);
            if (vipDivider == null) {
                break missingId;
            }
            // The same root object is passed for both root and contentLayout.
            return new PlayDramaUseCoinPopupBinding(contentLayout, contentLayout,
                    btnClose, ivBadge, ivChapterCheck, ivCover, ivVipCheck, ivWholeCheck,
                    btnSvip, btnVip, vipSection, tvDuration, tvEpisodeIndex, tvChapterPrice,
                    tvHeader, tvTitle, tvValidity, tvVipPrice, tvWholePrice, tvWholeTitle,
                    tvChapterTitle, tvBalance, btnAction, vipDivider);
        }
        // id is the first lookup that returned null, since later lookups never run after a break.
        // getResourceName throws if the resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
