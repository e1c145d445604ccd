/*
 * Wraps the inflated share-poster dialog layout and exposes its root and ten child views
 * (TextViews, two ImageViews and a FrameLayout) as typed fields. Both inflate overloads end in
 * bind, and so does a caller holding an already inflated root. bind looks up every child in a
 * fixed order and throws on the first one that is missing, so a binding is built only when all ten
 * exist. One extra accessor returns one of those fields under a second name.
 */
package com.fenlator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlator.R;

/**
 * View binding for dialog_drama_share_poster: the root and one field per view with an id that the code reads.
 */
public final class DialogDramaSharePosterBinding implements ViewBinding {
  /**
   * The view returned by getRoot, taken by casting the view given to bind rather than by an id
   * lookup.
   */
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView businessName;

  @NonNull
  public final android.widget.ImageView coverImage;

  @NonNull
  public final android.widget.TextView linkButton;

  @NonNull
  public final android.widget.TextView nameButton;

  /**
   * Found through the same generic lookup as the others; if the layout declares a view of another
   * type under this id, the assignment in bind fails with ClassCastException, not the missing-view
   * error.
   */
  @NonNull
  public final android.widget.FrameLayout posterContainer;

  @NonNull
  public final android.widget.ImageView qrCodeImage;

  @NonNull
  public final android.widget.TextView siteDesc;

  @NonNull
  public final android.widget.TextView siteTitle;

  @NonNull
  public final android.widget.TextView siteUrl;

  @NonNull
  public final android.widget.TextView inviteRewardTip;

  private DialogDramaSharePosterBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView businessName, @NonNull android.widget.ImageView coverImage, @NonNull android.widget.TextView linkButton, @NonNull android.widget.TextView nameButton, @NonNull android.widget.FrameLayout posterContainer, @NonNull android.widget.ImageView qrCodeImage, @NonNull android.widget.TextView siteDesc, @NonNull android.widget.TextView siteTitle, @NonNull android.widget.TextView siteUrl, @NonNull android.widget.TextView inviteRewardTip) {
    this.rootView = rootView;
    this.businessName = businessName;
    this.coverImage = coverImage;
    this.linkButton = linkButton;
    this.nameButton = nameButton;
    this.posterContainer = posterContainer;
    this.qrCodeImage = qrCodeImage;
    this.siteDesc = siteDesc;
    this.siteTitle = siteTitle;
    this.siteUrl = siteUrl;
    this.inviteRewardTip = inviteRewardTip;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut that passes a null parent and false, so the root is neither given container layout
   * params nor attached.
   */
  @NonNull
  public static DialogDramaSharePosterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDramaSharePosterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; with true, the view is added explicitly
    // below, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_drama_share_poster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDramaSharePosterBinding bind(@NonNull View rootView) {
    // Tracks the id of the lookup in progress; when a break leaves the labeled block, it
    // identifies the first child, in field order, that the root did not contain.
    int id;
    missingId: {
      id = R.id.business_name;
      // findChildViewById searches the root's descendants and returns null when no view has this
      // id, which triggers the break.
      android.widget.TextView businessName = ViewBindings.findChildViewById(rootView, id);
      if (businessName == null) {
        break missingId;
      }

      id = R.id.cover_image;
      android.widget.ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.link_button;
      android.widget.TextView linkButton = ViewBindings.findChildViewById(rootView, id);
      if (linkButton == null) {
        break missingId;
      }

      id = R.id.name_button;
      android.widget.TextView nameButton = ViewBindings.findChildViewById(rootView, id);
      if (nameButton == null) {
        break missingId;
      }

      id = R.id.poster_container;
      android.widget.FrameLayout posterContainer = ViewBindings.findChildViewById(rootView, id);
      if (posterContainer == null) {
        break missingId;
      }

      id = R.id.qr_code_image;
      android.widget.ImageView qrCodeImage = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImage == null) {
        break missingId;
      }

      id = R.id.site_desc;
      android.widget.TextView siteDesc = ViewBindings.findChildViewById(rootView, id);
      if (siteDesc == null) {
        break missingId;
      }

      id = R.id.site_title;
      android.widget.TextView siteTitle = ViewBindings.findChildViewById(rootView, id);
      if (siteTitle == null) {
        break missingId;
      }

      id = R.id.site_url;
      android.widget.TextView siteUrl = ViewBindings.findChildViewById(rootView, id);
      if (siteUrl == null) {
        break missingId;
      }

      id = R.id.invite_reward_tip;
      android.widget.TextView inviteRewardTip = ViewBindings.findChildViewById(rootView, id);
      if (inviteRewardTip == null) {
        break missingId;
      }

      // Only reached after all ten lookups returned non-null views; a root that is not a
      // LinearLayout throws ClassCastException here.
      return new DialogDramaSharePosterBinding((android.widget.LinearLayout) rootView, businessName, coverImage, linkButton, nameButton, posterContainer, qrCodeImage, siteDesc, siteTitle, siteUrl, inviteRewardTip);
    }
    // Builds the error text from the resource name of the missing id, e.g. a layout without the QR
    // image reports a name ending in id/qr_code_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The save button of the poster: the name button, which saves the poster image. */
  @NonNull
  public android.widget.TextView getBtnSave() {
    // Not a separate view: this returns the nameButton field itself, so a listener or text set
    // through either name lands on the same TextView.
    return nameButton;
  }
}
