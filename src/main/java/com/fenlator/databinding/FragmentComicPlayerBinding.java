/*
 * Wraps an inflated fragment_comic_player layout: a LinearLayout root and 22 views found under it
 * by id. They include four NestedScrollViews under auto_scroll ids, many TextViews, a SeekBar, an
 * ImageView, three FrameLayouts, a plain overlay View and a ViewPager2. inflate parses the layout
 * and passes its root to bind. bind checks the ids one by one in alphabetical order and builds the
 * binding only when all 22 are present; otherwise it throws, naming the first missing id.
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
 * View binding for fragment_comic_player: the root and one field per view with an id that the code reads.
 */
public final class FragmentComicPlayerBinding implements ViewBinding {
  @NonNull
  public final android.widget.LinearLayout rootView;

  /**
   * Typed NestedScrollView, as are the faster, slower and panel fields. The layout views with
   * these ids must be that class, or bind fails with ClassCastException.
   */
  @NonNull
  public final androidx.core.widget.NestedScrollView autoScrollCloseButton;

  @NonNull
  public final androidx.core.widget.NestedScrollView autoScrollFasterButton;

  @NonNull
  public final androidx.core.widget.NestedScrollView autoScrollPanel;

  @NonNull
  public final androidx.core.widget.NestedScrollView autoScrollSlowerButton;

  @NonNull
  public final android.widget.TextView autoScrollSpeedText;

  @NonNull
  public final android.widget.TextView autoScrollToggleButton;

  @NonNull
  public final android.widget.TextView cacheButton;

  @NonNull
  public final android.widget.TextView catalogButton;

  @NonNull
  public final android.widget.FrameLayout controlsPanel;

  /**
   * Typed plain View, so a view of any class in the layout with this id fits.
   */
  @NonNull
  public final android.view.View eyeCareOverlay;

  @NonNull
  public final android.widget.TextView moreButton;

  @NonNull
  public final android.widget.TextView nextChapterButton;

  @NonNull
  public final android.widget.TextView pageIndicatorText;

  @NonNull
  public final android.widget.FrameLayout pagePreviewContainer;

  @NonNull
  public final android.widget.ImageView pagePreviewImage;

  @NonNull
  public final android.widget.TextView pagePreviewText;

  @NonNull
  public final android.widget.SeekBar pageSeekBar;

  @NonNull
  public final android.widget.FrameLayout placeholderBar;

  @NonNull
  public final android.widget.TextView prevChapterButton;

  @NonNull
  public final android.widget.TextView settingsButton;

  @NonNull
  public final android.widget.TextView statusCapsuleText;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager;

  /**
   * Parameters come in the same alphabetical order in which bind looks them up and passes them;
   * keep the two in step when adding a view.
   */
  private FragmentComicPlayerBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.core.widget.NestedScrollView autoScrollCloseButton, @NonNull androidx.core.widget.NestedScrollView autoScrollFasterButton, @NonNull androidx.core.widget.NestedScrollView autoScrollPanel, @NonNull androidx.core.widget.NestedScrollView autoScrollSlowerButton, @NonNull android.widget.TextView autoScrollSpeedText, @NonNull android.widget.TextView autoScrollToggleButton, @NonNull android.widget.TextView cacheButton, @NonNull android.widget.TextView catalogButton, @NonNull android.widget.FrameLayout controlsPanel, @NonNull android.view.View eyeCareOverlay, @NonNull android.widget.TextView moreButton, @NonNull android.widget.TextView nextChapterButton, @NonNull android.widget.TextView pageIndicatorText, @NonNull android.widget.FrameLayout pagePreviewContainer, @NonNull android.widget.ImageView pagePreviewImage, @NonNull android.widget.TextView pagePreviewText, @NonNull android.widget.SeekBar pageSeekBar, @NonNull android.widget.FrameLayout placeholderBar, @NonNull android.widget.TextView prevChapterButton, @NonNull android.widget.TextView settingsButton, @NonNull android.widget.TextView statusCapsuleText, @NonNull androidx.viewpager2.widget.ViewPager2 viewPager) {
    // Stores each argument unchanged; none is checked here because bind has already rejected
    // nulls.
    this.rootView = rootView;
    this.autoScrollCloseButton = autoScrollCloseButton;
    this.autoScrollFasterButton = autoScrollFasterButton;
    this.autoScrollPanel = autoScrollPanel;
    this.autoScrollSlowerButton = autoScrollSlowerButton;
    this.autoScrollSpeedText = autoScrollSpeedText;
    this.autoScrollToggleButton = autoScrollToggleButton;
    this.cacheButton = cacheButton;
    this.catalogButton = catalogButton;
    this.controlsPanel = controlsPanel;
    this.eyeCareOverlay = eyeCareOverlay;
    this.moreButton = moreButton;
    this.nextChapterButton = nextChapterButton;
    this.pageIndicatorText = pageIndicatorText;
    this.pagePreviewContainer = pagePreviewContainer;
    this.pagePreviewImage = pagePreviewImage;
    this.pagePreviewText = pagePreviewText;
    this.pageSeekBar = pageSeekBar;
    this.placeholderBar = placeholderBar;
    this.prevChapterButton = prevChapterButton;
    this.settingsButton = settingsButton;
    this.statusCapsuleText = statusCapsuleText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentComicPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is returned detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentComicPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false makes the result the layout's own root, which bind casts to LinearLayout;
    // parent only supplies layout params here.
    View root = inflater.inflate(R.layout.fragment_comic_player, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true. The view is added after inflating and
      // before any lookups.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentComicPlayerBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the exception after the block names the one that was
    // missing.
    int id;
    // Each failed lookup breaks out of this block past the return, and the lookups after it are
    // skipped. With several ids missing, only the first in this order is reported.
    missingId: {
      id = R.id.auto_scroll_close_button;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself. A view of another class under this id fails the assignment with
      // ClassCastException.
      androidx.core.widget.NestedScrollView autoScrollCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (autoScrollCloseButton == null) {
        break missingId;
      }

      id = R.id.auto_scroll_faster_button;
      androidx.core.widget.NestedScrollView autoScrollFasterButton = ViewBindings.findChildViewById(rootView, id);
      if (autoScrollFasterButton == null) {
        break missingId;
      }

      // The order is alphabetical by id, so auto_scroll_panel comes between the faster and slower
      // buttons.
      id = R.id.auto_scroll_panel;
      androidx.core.widget.NestedScrollView autoScrollPanel = ViewBindings.findChildViewById(rootView, id);
      if (autoScrollPanel == null) {
        break missingId;
      }

      id = R.id.auto_scroll_slower_button;
      androidx.core.widget.NestedScrollView autoScrollSlowerButton = ViewBindings.findChildViewById(rootView, id);
      if (autoScrollSlowerButton == null) {
        break missingId;
      }

      id = R.id.auto_scroll_speed_text;
      android.widget.TextView autoScrollSpeedText = ViewBindings.findChildViewById(rootView, id);
      if (autoScrollSpeedText == null) {
        break missingId;
      }

      id = R.id.auto_scroll_toggle_button;
      android.widget.TextView autoScrollToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (autoScrollToggleButton == null) {
        break missingId;
      }

      id = R.id.cache_button;
      android.widget.TextView cacheButton = ViewBindings.findChildViewById(rootView, id);
      if (cacheButton == null) {
        break missingId;
      }

      id = R.id.catalog_button;
      android.widget.TextView catalogButton = ViewBindings.findChildViewById(rootView, id);
      if (catalogButton == null) {
        break missingId;
      }

      id = R.id.controls_panel;
      android.widget.FrameLayout controlsPanel = ViewBindings.findChildViewById(rootView, id);
      if (controlsPanel == null) {
        break missingId;
      }

      id = R.id.eye_care_overlay;
      // Any View matches here, but a null result still stops the binding.
      android.view.View eyeCareOverlay = ViewBindings.findChildViewById(rootView, id);
      if (eyeCareOverlay == null) {
        break missingId;
      }

      id = R.id.more_button;
      android.widget.TextView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.next_chapter_button;
      android.widget.TextView nextChapterButton = ViewBindings.findChildViewById(rootView, id);
      if (nextChapterButton == null) {
        break missingId;
      }

      id = R.id.page_indicator_text;
      android.widget.TextView pageIndicatorText = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicatorText == null) {
        break missingId;
      }

      id = R.id.page_preview_container;
      android.widget.FrameLayout pagePreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (pagePreviewContainer == null) {
        break missingId;
      }

      id = R.id.page_preview_image;
      android.widget.ImageView pagePreviewImage = ViewBindings.findChildViewById(rootView, id);
      if (pagePreviewImage == null) {
        break missingId;
      }

      id = R.id.page_preview_text;
      android.widget.TextView pagePreviewText = ViewBindings.findChildViewById(rootView, id);
      if (pagePreviewText == null) {
        break missingId;
      }

      id = R.id.page_seek_bar;
      // The view with this id must be a SeekBar or a subclass of it.
      android.widget.SeekBar pageSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (pageSeekBar == null) {
        break missingId;
      }

      id = R.id.placeholder_bar;
      // placeholder_bar must be a FrameLayout, like controls_panel and page_preview_container.
      android.widget.FrameLayout placeholderBar = ViewBindings.findChildViewById(rootView, id);
      if (placeholderBar == null) {
        break missingId;
      }

      id = R.id.prev_chapter_button;
      android.widget.TextView prevChapterButton = ViewBindings.findChildViewById(rootView, id);
      if (prevChapterButton == null) {
        break missingId;
      }

      id = R.id.settings_button;
      android.widget.TextView settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.status_capsule_text;
      // status_capsule_text sorts after settings_button, and the camelCase viewPager id sorts last
      // of all.
      android.widget.TextView statusCapsuleText = ViewBindings.findChildViewById(rootView, id);
      if (statusCapsuleText == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // Last lookup. The id name viewPager also appears in the category layouts, but the search
      // stays inside this root.
      androidx.viewpager2.widget.ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all 22 lookups found a view. The root is cast to LinearLayout, which
      // throws ClassCastException for any other root class.
      return new FragmentComicPlayerBinding((android.widget.LinearLayout) rootView, autoScrollCloseButton, autoScrollFasterButton, autoScrollPanel, autoScrollSlowerButton, autoScrollSpeedText, autoScrollToggleButton, cacheButton, catalogButton, controlsPanel, eyeCareOverlay, moreButton, nextChapterButton, pageIndicatorText, pagePreviewContainer, pagePreviewImage, pagePreviewText, pageSeekBar, placeholderBar, prevChapterButton, settingsButton, statusCapsuleText, viewPager);
    }
    // getResourceName turns the stored id into its package:type/entry name, for example one ending
    // in id/page_seek_bar when that view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException signals the missing view; nothing here catches it, so it reaches the
    // caller of inflate or bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
