/*
 * Binds the activity guide popup layout. inflate creates the view tree and passes its root to
 * bind, which resolves each required child by ID. It then builds an instance holding the root
 * FrameLayout, one ImageView and six TextViews. Lookup stops at the first absent ID with a
 * NullPointerException naming that resource, so a returned instance has every field set.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenlator.R;

public final class PopupActivityGuideBinding implements ViewBinding {

    /**
     * Returned by getRoot. bind casts the inflated root to FrameLayout only after every child
     * lookup has passed, so a root of another class fails there with ClassCastException.
     */
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final TextView device;

    @NonNull
    public final TextView device2;

    @NonNull
    public final ImageView guide;

    @NonNull
    public final TextView layout2;

    @NonNull
    public final TextView layout3;

    @NonNull
    public final TextView layout4;

    @NonNull
    public final TextView layout5;

    /**
     * Stores the views exactly as given; bind supplies them in the order it looks them up.
     */
    public PopupActivityGuideBinding(@NonNull FrameLayout rootView, @NonNull TextView device,
                                     @NonNull TextView device2, @NonNull ImageView guide,
                                     @NonNull TextView layout2,
                                     @NonNull TextView layout3, @NonNull TextView layout4,
                                     @NonNull TextView layout5) {
        this.root = rootView;
        this.device = device;
        this.device2 = device2;
        this.guide = guide;
        this.layout2 = layout2;
        this.layout3 = layout3;
        this.layout4 = layout4;
        this.layout5 = layout5;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static PopupActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is used, so the root is neither attached nor given parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // attachToRoot is false here, so the returned view is the layout root. parent must be
        // non-null whenever attachToParent is true, because it is used to add the root.
        View root = inflater.inflate(R.layout.popup_activity_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupActivityGuideBinding bind(@NonNull View rootView) {
        // Set before each lookup so that, after a break, it still holds the ID that was not found.
        int id;
        missingId: {
            // Only checked for presence; no field keeps it.
            id = 2131361934;
            if ((LinearLayout) ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = 2131361935;
            // If the view found at this ID is not a TextView, the cast throws ClassCastException
            // before the null check is reached.
            TextView device = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (device == null) {
                break missingId;
            }
            id = 2131361936;
            TextView device2 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (device2 == null) {
                break missingId;
            }
            id = 2131361937;
            ImageView guide = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (guide == null) {
                break missingId;
            }
            id = 2131361938;
            TextView layout2 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (layout2 == null) {
                break missingId;
            }
            id = 2131361939;
            TextView layout3 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (layout3 == null) {
                break missingId;
            }
            id = 2131361940;
            TextView layout4 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (layout4 == null) {
                break missingId;
            }
            id = 2131361941;
            TextView layout5 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (layout5 == null) {
                break missingId;
            }
            // Reached only when all eight lookups have succeeded.
            return new PopupActivityGuideBinding((FrameLayout) rootView, device, device2, guide, layout2, layout3, layout4, layout5);
        }
        // The message carries the resource name of the missing ID, looked up through the root's
        // Resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
