/*
 * Binds the play-drama coin popup layout to typed view references, checking that each required
 * view exists before handing any of them out. A caller gets an instance from inflate, which
 * inflates the layout and delegates to bind, or from bind on an already inflated root. bind looks
 * up each child by resource ID, stops at the first one that is missing, and passes the found views
 * to the constructor. The constructor stores each view twice, once under a positional name and
 * once under a popup-specific alias. Both field sets therefore point at the same objects, and a
 * change made through one is seen through the other.
 */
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
 * Instances only hold view references; nothing in this class reads or writes view state.
 */
public final class PlayDramaUseCoinPopupBinding implements ViewBinding {

    /**
     * Same object as container: bind passes the root view for both arguments, so root, container
     * and contentLayout are one ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ImageView firstImage;

    @NonNull
    public final ImageView secondImage;

    @NonNull
    public final ImageView thirdImage;

    /**
     * Typed as the project's RoundedImageView, so the cast in bind fails if the layout puts a
     * plain ImageView at that ID.
     */
    @NonNull
    public final RoundedImageView avatar;

    @NonNull
    public final ImageView fourthImage;

    @NonNull
    public final ImageView fifthImage;

    @NonNull
    public final LinearLayout firstLayout;

    @NonNull
    public final LinearLayout secondLayout;

    @NonNull
    public final LinearLayout thirdLayout;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final TextView fourthText;

    @NonNull
    public final TextView fifthText;

    @NonNull
    public final TextView sixthText;

    @NonNull
    public final TextView seventhText;

    @NonNull
    public final TextView eighthText;

    @NonNull
    public final TextView ninthText;

    @NonNull
    public final TextView tenthText;

    @NonNull
    public final TextView eleventhText;

    /**
     * The same instance is also returned by btnAction and getActionButton.
     */
    @NonNull
    public final SuperTextView superTextView;

    /**
     * Typed as plain View, so bind needs no cast for it and accepts any widget class at that ID.
     */
    @NonNull
    public final View view;

    /** The same views under the names the popup uses. */
    public final ConstraintLayout contentLayout;
    public final ImageView btnClose;
    public final ImageView ivBadge;
    public final ImageView ivChapterCheck;
    public final RoundedImageView ivCover;
    public final ImageView ivVipCheck;
    public final ImageView ivWholeCheck;
    public final LinearLayout btnSvip;
    public final LinearLayout btnVip;
    public final LinearLayout vipSection;
    public final TextView tvDuration;
    public final TextView tvEpisodeIndex;
    public final TextView tvChapterPrice;
    public final TextView tvHeader;
    public final TextView tvTitle;
    public final TextView tvValidity;
    public final TextView tvVipPrice;
    public final TextView tvWholePrice;
    public final TextView tvWholeTitle;
    public final TextView tvChapterTitle;
    public final TextView tvBalance;
    public final SuperTextView btnAction;
    public final View vipDivider;

    /**
     * Takes views in the fixed positional order that bind follows. Passing them in another order
     * swaps both the positional fields and their aliases without any error, because each alias is
     * copied from its positional parameter.
     */
    public PlayDramaUseCoinPopupBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull ConstraintLayout container,
                                        @NonNull ImageView firstImage, @NonNull ImageView secondImage,
                                        @NonNull ImageView thirdImage, @NonNull RoundedImageView avatar,
                                        @NonNull ImageView fourthImage, @NonNull ImageView fifthImage,
                                        @NonNull LinearLayout firstLayout, @NonNull LinearLayout secondLayout,
                                        @NonNull LinearLayout thirdLayout, @NonNull TextView firstText,
                                        @NonNull TextView secondText, @NonNull TextView thirdText,
                                        @NonNull TextView fourthText, @NonNull TextView fifthText,
                                        @NonNull TextView sixthText, @NonNull TextView seventhText,
                                        @NonNull TextView eighthText, @NonNull TextView ninthText,
                                        @NonNull TextView tenthText, @NonNull TextView eleventhText,
                                        @NonNull SuperTextView superTextView, @NonNull View view) {
        this.root = rootView;
        this.container = container;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.avatar = avatar;
        this.fourthImage = fourthImage;
        this.fifthImage = fifthImage;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
        this.seventhText = seventhText;
        this.eighthText = eighthText;
        this.ninthText = ninthText;
        this.tenthText = tenthText;
        this.eleventhText = eleventhText;
        this.superTextView = superTextView;
        this.view = view;
        // Each alias copies a parameter stored above. For example, tvBalance receives
        // eleventhText, the last TextView that bind finds.
        this.contentLayout = container;
        this.btnClose = firstImage;
        this.ivBadge = secondImage;
        this.ivChapterCheck = thirdImage;
        this.ivCover = avatar;
        this.ivVipCheck = fourthImage;
        this.ivWholeCheck = fifthImage;
        this.btnSvip = firstLayout;
        this.btnVip = secondLayout;
        this.vipSection = thirdLayout;
        this.tvDuration = firstText;
        this.tvEpisodeIndex = secondText;
        this.tvChapterPrice = thirdText;
        this.tvHeader = fourthText;
        this.tvTitle = fifthText;
        this.tvValidity = sixthText;
        this.tvVipPrice = seventhText;
        this.tvWholePrice = eighthText;
        this.tvWholeTitle = ninthText;
        this.tvChapterTitle = tenthText;
        this.tvBalance = eleventhText;
        this.btnAction = superTextView;
        this.vipDivider = view;
    }

    /**
     * Returns the ConstraintLayout passed as rootView, which bind makes the inflated root itself.
     */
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
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached; the caller adds it where needed.
     */
    @NonNull
    public static PlayDramaUseCoinPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
     * root.
     */
    @NonNull
    public static PlayDramaUseCoinPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing attachToRoot false makes inflate return the layout's own root rather than the
        // parent, and bind needs that root to cast it to ConstraintLayout. A non-null parent still
        // supplies layout params.
        View root = inflater.inflate(R.layout.play_drama_use_coin_popup, parent, false);
        // Attaching happens here, after inflation, so in both branches the view handed to bind is
        // still the layout root.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the whole view tree before building anything, so an instance exists only when every
     * required ID resolves. A view that is present but of the wrong class makes its cast throw
     * ClassCastException rather than the NullPointerException below.
     */
    @NonNull
    public static PlayDramaUseCoinPopupBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress. Each check assigns it first, so after a break it
        // names exactly the view that was missing.
        int id;
        // Any failed lookup breaks out of this labeled block and falls through to the exception;
        // the only normal exit is the return at its end.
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
            // The root itself becomes container and is not looked up. A root that is not a
            // ConstraintLayout throws ClassCastException here, after the three presence checks
            // have passed.
            ConstraintLayout container = (ConstraintLayout) rootView;
            id = 2131362767;
            // Lookups search the views below rootView, so the returned views belong to this tree
            // only. The lookup order decides which ID is reported when several are absent.
            ImageView firstImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (firstImage == null) {
                break missingId;
            }
            id = 2131362965;
            ImageView secondImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (secondImage == null) {
                break missingId;
            }
            id = 2131362970;
            ImageView thirdImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (thirdImage == null) {
                break missingId;
            }
            id = 2131362977;
            RoundedImageView avatar = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }
            id = 2131362983;
            ImageView fourthImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (fourthImage == null) {
                break missingId;
            }
            id = 2131363000;
            ImageView fifthImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (fifthImage == null) {
                break missingId;
            }
            id = 2131363010;
            LinearLayout firstLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (firstLayout == null) {
                break missingId;
            }
            id = 2131363013;
            LinearLayout secondLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (secondLayout == null) {
                break missingId;
            }
            id = 2131363231;
            LinearLayout thirdLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (thirdLayout == null) {
                break missingId;
            }
            id = 2131364304;
            if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = 2131364305;
            TextView firstText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }
            id = 2131364306;
            TextView secondText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }
            id = 2131364210;
            TextView thirdText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }
            id = 2131364366;
            TextView fourthText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (fourthText == null) {
                break missingId;
            }
            id = 2131364388;
            TextView fifthText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (fifthText == null) {
                break missingId;
            }
            id = 2131364392;
            TextView sixthText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (sixthText == null) {
                break missingId;
            }
            id = 2131364396;
            TextView seventhText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (seventhText == null) {
                break missingId;
            }
            id = 2131364397;
            TextView eighthText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (eighthText == null) {
                break missingId;
            }
            id = 2131364416;
            TextView ninthText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (ninthText == null) {
                break missingId;
            }
            id = 2131364294;
            TextView tenthText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tenthText == null) {
                break missingId;
            }
            id = 2131364452;
            TextView eleventhText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (eleventhText == null) {
                break missingId;
            }
            id = 2131364453;
            SuperTextView superTextView = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
            if (superTextView == null) {
                break missingId;
            }
            id = 2131364532;
            // A plain View lookup with no cast, so only absence can fail here.
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }
            // The root is passed twice, as rootView and as container, which is why root and
            // container are the identical object.
            return new PlayDramaUseCoinPopupBinding(container, container,
                    firstImage, secondImage, thirdImage, avatar, fourthImage, fifthImage,
                    firstLayout, secondLayout, thirdLayout, firstText, secondText, thirdText,
                    fourthText, fifthText, sixthText, seventhText, eighthText, ninthText,
                    tenthText, eleventhText, superTextView, view);
        }
        // Converts the failing numeric ID into its resource name for the message. getResourceName
        // throws Resources.NotFoundException instead if the ID is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means a caller never receives a partially bound
        // instance.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
