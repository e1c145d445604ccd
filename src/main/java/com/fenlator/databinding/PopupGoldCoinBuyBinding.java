/*
 * Exposes the thirteen id-bearing views of the popup_gold_coin_buy layout as final fields, each
 * typed to its view. They are TextViews such as goldBalance, goldHeader and goldSubmit, two
 * CheckBoxes, a project ImageView for goldCover, a LinearLayout for goldWhole and a plain View for
 * goldChapter. The static factories inflate that layout or bind an existing view through
 * ViewDataBinding, which picks the subclass by layout id. The subclass supplies every field
 * through the constructor, in the same alphabetical-by-id order as its mapBindings slots 1 to 13.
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
 * Binding for popup_gold_coin_buy: one final field per view with an id that the code reads.
 */
public abstract class PopupGoldCoinBuyBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView goldBalance;

  /**
   * This is a plain View, so only generic View calls such as setting a click listener apply
   * without a cast.
   */
  @NonNull
  public final android.view.View goldChapter;

  /**
   * goldChapterCheck and goldWholeCheck are separate CheckBoxes, and the binding sets no relation
   * between them.
   */
  @NonNull
  public final android.widget.CheckBox goldChapterCheck;

  @NonNull
  public final android.widget.TextView goldChapterText;

  @NonNull
  public final com.fenlator.widget.view.ImageView goldCover;

  @NonNull
  public final android.widget.TextView goldHeader;

  @NonNull
  public final android.widget.TextView goldMember;

  @NonNull
  public final android.widget.TextView goldStatus;

  @NonNull
  public final android.widget.TextView goldSubmit;

  @NonNull
  public final android.widget.TextView goldTitle;

  /**
   * Unlike goldChapter, this view is typed as a LinearLayout, so its children can be reached
   * through the field.
   */
  @NonNull
  public final android.widget.LinearLayout goldWhole;

  @NonNull
  public final android.widget.CheckBox goldWholeCheck;

  @NonNull
  public final android.widget.TextView goldWholeText;

  /**
   * The subclass passes bindings[1] through bindings[13] to these thirteen positional parameters
   * in this order, so inserting a view means shifting every later cast.
   */
  public PopupGoldCoinBuyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView goldBalance,
      android.view.View goldChapter,
      android.widget.CheckBox goldChapterCheck,
      android.widget.TextView goldChapterText,
      com.fenlator.widget.view.ImageView goldCover,
      android.widget.TextView goldHeader,
      android.widget.TextView goldMember,
      android.widget.TextView goldStatus,
      android.widget.TextView goldSubmit,
      android.widget.TextView goldTitle,
      android.widget.LinearLayout goldWhole,
      android.widget.CheckBox goldWholeCheck,
      android.widget.TextView goldWholeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.goldBalance = goldBalance;
    this.goldChapter = goldChapter;
    this.goldChapterCheck = goldChapterCheck;
    this.goldChapterText = goldChapterText;
    this.goldCover = goldCover;
    this.goldHeader = goldHeader;
    this.goldMember = goldMember;
    this.goldStatus = goldStatus;
    this.goldSubmit = goldSubmit;
    this.goldTitle = goldTitle;
    this.goldWhole = goldWhole;
    this.goldWholeCheck = goldWholeCheck;
    this.goldWholeText = goldWholeText;
  }

  @NonNull
  public static PopupGoldCoinBuyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupGoldCoinBuyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.popup_gold_coin_buy, and the attach flag decides whether the new tree
    // joins root.
    return ViewDataBinding.<PopupGoldCoinBuyBinding>inflateInternal(inflater, R.layout.popup_gold_coin_buy, root, attachToRoot, component);
  }

  @NonNull
  public static PopupGoldCoinBuyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupGoldCoinBuyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PopupGoldCoinBuyBinding>inflateInternal(inflater, R.layout.popup_gold_coin_buy, null, false, component);
  }

  public static PopupGoldCoinBuyBinding bind(@NonNull View view) {
    // Uses DataBindingUtil.getDefaultComponent(), which may be null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupGoldCoinBuyBinding bind(@NonNull View view, @Nullable Object component) {
    return (PopupGoldCoinBuyBinding)bind(component, view, R.layout.popup_gold_coin_buy);
  }
}
