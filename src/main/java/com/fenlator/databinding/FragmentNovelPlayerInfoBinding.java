/*
 * Wraps fragment_novel_player_info: bind searches the LinearLayout root for fourteen children in a
 * fixed order. It stops at the first that is missing and throws a NullPointerException naming it;
 * otherwise it passes all fourteen with the root to the private constructor. Both inflate
 * overloads inflate the layout without attaching, add the root to the parent when asked, then call
 * bind, so every instance has passed the same checks. The result holds only final view references
 * and does no work of its own.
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
 * View binding for fragment_novel_player_info: the root and one field per view with an id that the code reads.
 */
public final class FragmentNovelPlayerInfoBinding implements ViewBinding {
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView btnAction;

  @NonNull
  public final android.widget.LinearLayout clBookInfo;

  @NonNull
  public final android.widget.FrameLayout hiddenSection;

  @NonNull
  public final android.widget.ImageView ivCover;

  @NonNull
  public final android.widget.TextView tvAuthor;

  @NonNull
  public final android.widget.TextView tvCategory;

  @NonNull
  public final android.widget.TextView tvChapterInfo;

  @NonNull
  public final android.widget.TextView tvComment;

  @NonNull
  public final android.widget.TextView tvLastChapter;

  @NonNull
  public final android.widget.TextView tvReadStats;

  @NonNull
  public final android.widget.TextView tvSynopsis;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvWordCount;

  @NonNull
  public final android.widget.TextView value;

  /**
   * Takes the root first and then the fourteen views in the same order bind finds them. Swapping
   * two TextView arguments would compile but bind the wrong views.
   */
  private FragmentNovelPlayerInfoBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView btnAction, @NonNull android.widget.LinearLayout clBookInfo, @NonNull android.widget.FrameLayout hiddenSection, @NonNull android.widget.ImageView ivCover, @NonNull android.widget.TextView tvAuthor, @NonNull android.widget.TextView tvCategory, @NonNull android.widget.TextView tvChapterInfo, @NonNull android.widget.TextView tvComment, @NonNull android.widget.TextView tvLastChapter, @NonNull android.widget.TextView tvReadStats, @NonNull android.widget.TextView tvSynopsis, @NonNull android.widget.TextView tvTitle, @NonNull android.widget.TextView tvWordCount, @NonNull android.widget.TextView value) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.clBookInfo = clBookInfo;
    this.hiddenSection = hiddenSection;
    this.ivCover = ivCover;
    this.tvAuthor = tvAuthor;
    this.tvCategory = tvCategory;
    this.tvChapterInfo = tvChapterInfo;
    this.tvComment = tvComment;
    this.tvLastChapter = tvLastChapter;
    this.tvReadStats = tvReadStats;
    this.tvSynopsis = tvSynopsis;
    this.tvTitle = tvTitle;
    this.tvWordCount = tvWordCount;
    this.value = value;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNovelPlayerInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNovelPlayerInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is not given to the inflater, which keeps the returned view as the layout
    // root; parent only supplies layout params here.
    View root = inflater.inflate(R.layout.fragment_novel_player_info, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNovelPlayerInfoBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id most recently searched, so on exit it names the lookup that failed.
    // Example: if the first ten views are found but tv_synopsis is not, id is R.id.tv_synopsis and
    // the message names it, while tv_title, tv_word_count and value are never searched.
    missingId: {
      id = R.id.btn_action;
      // The generic lookup casts to the declared type, so a view of another class under btn_action
      // throws ClassCastException rather than breaking out.
      android.widget.TextView btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.cl_book_info;
      android.widget.LinearLayout clBookInfo = ViewBindings.findChildViewById(rootView, id);
      if (clBookInfo == null) {
        break missingId;
      }

      id = R.id.hidden_section;
      android.widget.FrameLayout hiddenSection = ViewBindings.findChildViewById(rootView, id);
      if (hiddenSection == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      android.widget.ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_author;
      android.widget.TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      // Ids are matched exactly as generated in R, so tvCategory here and tv_title below are
      // distinct spellings. Renaming either in the layout requires the matching change here.
      id = R.id.tvCategory;
      android.widget.TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tv_chapter_info;
      android.widget.TextView tvChapterInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvChapterInfo == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      android.widget.TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_last_chapter;
      android.widget.TextView tvLastChapter = ViewBindings.findChildViewById(rootView, id);
      if (tvLastChapter == null) {
        break missingId;
      }

      id = R.id.tv_read_stats;
      android.widget.TextView tvReadStats = ViewBindings.findChildViewById(rootView, id);
      if (tvReadStats == null) {
        break missingId;
      }

      id = R.id.tv_synopsis;
      android.widget.TextView tvSynopsis = ViewBindings.findChildViewById(rootView, id);
      if (tvSynopsis == null) {
        break missingId;
      }

      id = R.id.tv_title;
      android.widget.TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_word_count;
      android.widget.TextView tvWordCount = ViewBindings.findChildViewById(rootView, id);
      if (tvWordCount == null) {
        break missingId;
      }

      id = R.id.value;
      android.widget.TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout root. Any other layout root throws ClassCastException
      // here, after all lookups have succeeded.
      return new FragmentNovelPlayerInfoBinding((android.widget.LinearLayout) rootView, btnAction, clBookInfo, hiddenSection, ivCover, tvAuthor, tvCategory, tvChapterInfo, tvComment, tvLastChapter, tvReadStats, tvSynopsis, tvTitle, tvWordCount, value);
    }
    // Runs only after a break. getResourceName expands the numeric id to its package:type/entry
    // name, which the message appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
