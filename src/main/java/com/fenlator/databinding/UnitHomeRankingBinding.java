/*
 * Exposes the unit_home_ranking layout as a typed holder of its thirteen id'd views. These are a
 * tabbed pager with its TabLayout, two header rows, each with a "more" area made of an icon and a
 * text, a main image, a title text and a tips text. The static inflate and bind methods give
 * ViewDataBinding the layout id, and it builds the concrete binding. That binding's constructor
 * casts each view from its slot and passes it here, where it becomes a public final field. Callers
 * then wire the tabs to the pager and fill the headers through these fields.
 */
package com.fenlator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenlator.R;

/**
 * Binding for unit_home_ranking: one final field per view with an id that the code reads.
 */
public abstract class UnitHomeRankingBinding extends ViewDataBinding {
  /**
   * This field uses the app's own ImageView type from com.fenlator.widget.view, not
   * android.widget.ImageView like iconMore and textMoreIcon.
   */
  @NonNull
  public final com.fenlator.widget.view.ImageView icon;

  @NonNull
  public final android.widget.ImageView iconMore;

  @NonNull
  public final android.widget.ImageView iconMoreIcon;

  @NonNull
  public final android.widget.TextView iconMoreText;

  @NonNull
  public final android.widget.LinearLayout iconTop;

  @NonNull
  public final androidx.viewpager.widget.ViewPager rankingPage;

  @NonNull
  public final com.google.android.material.tabs.TabLayout rankingTab;

  @NonNull
  public final android.widget.TextView text;

  @NonNull
  public final android.widget.LinearLayout textMore;

  @NonNull
  public final android.widget.ImageView textMoreIcon;

  @NonNull
  public final android.widget.TextView textMoreText;

  @NonNull
  public final android.widget.LinearLayout textTop;

  @NonNull
  public final android.widget.TextView tips;

  /**
   * Takes the thirteen views in the same order the subclass reads slots 1 to 13, for example icon
   * from slot 1 and tips from slot 13. Changing the parameter order without changing the subclass
   * casts would put views into the wrong fields or fail a cast.
   */
  public UnitHomeRankingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.fenlator.widget.view.ImageView icon,
      android.widget.ImageView iconMore,
      android.widget.ImageView iconMoreIcon,
      android.widget.TextView iconMoreText,
      android.widget.LinearLayout iconTop,
      androidx.viewpager.widget.ViewPager rankingPage,
      com.google.android.material.tabs.TabLayout rankingTab,
      android.widget.TextView text,
      android.widget.LinearLayout textMore,
      android.widget.ImageView textMoreIcon,
      android.widget.TextView textMoreText,
      android.widget.LinearLayout textTop,
      android.widget.TextView tips) {
    // ViewDataBinding receives only the component, the root and the local field count. Each view
    // is then stored as passed, without checks.
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.iconMore = iconMore;
    this.iconMoreIcon = iconMoreIcon;
    this.iconMoreText = iconMoreText;
    this.iconTop = iconTop;
    this.rankingPage = rankingPage;
    this.rankingTab = rankingTab;
    this.text = text;
    this.textMore = textMore;
    this.textMoreIcon = textMoreIcon;
    this.textMoreText = textMoreText;
    this.textTop = textTop;
    this.tips = tips;
  }

  @NonNull
  public static UnitHomeRankingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in DataBindingUtil's default component, which remains null unless one was installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UnitHomeRankingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params. When attachToRoot is true, root also becomes the parent of the
    // inflated view.
    return ViewDataBinding.<UnitHomeRankingBinding>inflateInternal(inflater, R.layout.unit_home_ranking, root, attachToRoot, component);
  }

  @NonNull
  public static UnitHomeRankingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UnitHomeRankingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attach: the view comes back detached, and its layout params are not taken
    // from a parent.
    return ViewDataBinding.<UnitHomeRankingBinding>inflateInternal(inflater, R.layout.unit_home_ranking, null, false, component);
  }

  public static UnitHomeRankingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UnitHomeRankingBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated unit_home_ranking layout. The cast depends on the
    // binding created for that layout id.
    return (UnitHomeRankingBinding)bind(component, view, R.layout.unit_home_ranking);
  }
}
