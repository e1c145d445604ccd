/*
 * Wraps the popup_waqu_v2_comic_chapter_tips layout, whose root is a LinearLayout, and checks
 * during bind that three required TextViews exist under it. inflate always inflates without
 * attaching, adds the root to the parent itself when asked, and then binds. The resulting object
 * holds only the root view, which getRoot returns.
 */
package com.fenlator.databinding;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlator.R;

public final class PopupWaquV2ComicChapterTipsBinding implements ViewBinding {
  public final LinearLayout rootView;

  public PopupWaquV2ComicChapterTipsBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  public static PopupWaquV2ComicChapterTipsBinding bind(View rootView) {
    int id;
    // The labelled block runs the lookups in order and sets id before each one, so breaking out
    // leaves id naming the first child that was not found.
    missingId: {
      id = R.id.comic_chapter_tips_catalog;
      TextView comicChapterTipsCatalog = (TextView) ViewBindings.findChildViewById(rootView, R.id.comic_chapter_tips_catalog);
      if (comicChapterTipsCatalog == null) {
        break missingId;
      }

      id = R.id.comic_chapter_tips_left;
      TextView comicChapterTipsLeft = (TextView) ViewBindings.findChildViewById(rootView, R.id.comic_chapter_tips_left);
      if (comicChapterTipsLeft == null) {
        break missingId;
      }

      id = R.id.comic_chapter_tips_right;
      TextView comicChapterTipsRight = (TextView) ViewBindings.findChildViewById(rootView, R.id.comic_chapter_tips_right);
      if (comicChapterTipsRight == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a LinearLayout.
      return new PopupWaquV2ComicChapterTipsBinding((LinearLayout) rootView);
    }
    // Turns the missing id into its resource name in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static PopupWaquV2ComicChapterTipsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static PopupWaquV2ComicChapterTipsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the root below keeps bind working on the inflated root, not on the
    // parent that an attaching inflate would return. parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.popup_waqu_v2_comic_chapter_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
