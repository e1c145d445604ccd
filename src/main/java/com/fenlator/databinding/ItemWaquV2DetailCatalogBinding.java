/*
 * Gives typed access to the views of the item_waqu_v2_detail_catalog layout. inflate builds the
 * view tree from the layout resource and passes it to bind. bind looks up four child views by id
 * and stops at the first one that is absent, throwing an exception that names it. Otherwise it
 * stores the root and the four views in final fields that callers read directly.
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
 * View binding for item_waqu_v2_detail_catalog: the root and one field per view with an id that the code reads.
 */
public final class ItemWaquV2DetailCatalogBinding implements ViewBinding {
  /**
   * Same object that getRoot returns. bind casts the view it is given to LinearLayout, so a root
   * of any other type fails there with a ClassCastException.
   */
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView episodeLock;

  @NonNull
  public final android.widget.ImageView episodeSelected;

  @NonNull
  public final android.widget.LinearLayout itemContainer;

  @NonNull
  public final android.widget.TextView title;

  private ItemWaquV2DetailCatalogBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView episodeLock, @NonNull android.widget.ImageView episodeSelected, @NonNull android.widget.LinearLayout itemContainer, @NonNull android.widget.TextView title) {
    this.rootView = rootView;
    this.episodeLock = episodeLock;
    this.episodeSelected = episodeSelected;
    this.itemContainer = itemContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWaquV2DetailCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWaquV2DetailCatalogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attach set to false even when attaching is requested, so the parent still
    // supplies layout params but the view is added separately. When attachToParent is true, parent
    // must not be null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_waqu_v2_detail_catalog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWaquV2DetailCatalogBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump to the error path while id still holds the id
    // that failed. The checks run in field order, so if episode_lock and episode_selected are both
    // absent, only episode_lock is reported.
    missingId: {
      id = R.id.episode_lock;
      // findChildViewById searches the views beneath rootView, not rootView itself.
      android.widget.ImageView episodeLock = ViewBindings.findChildViewById(rootView, id);
      if (episodeLock == null) {
        break missingId;
      }

      id = R.id.episode_selected;
      android.widget.ImageView episodeSelected = ViewBindings.findChildViewById(rootView, id);
      if (episodeSelected == null) {
        break missingId;
      }

      id = R.id.item_container;
      android.widget.LinearLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      id = R.id.title;
      android.widget.TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemWaquV2DetailCatalogBinding((android.widget.LinearLayout) rootView, episodeLock, episodeSelected, itemContainer, title);
    }
    // Reached only through a break. It turns the numeric id into its resource name so the message
    // names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
