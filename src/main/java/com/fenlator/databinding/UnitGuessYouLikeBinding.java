/*
 * Exposes the unit_guess_you_like layout as a typed holder of its icon, list and text views. The
 * inflate and bind methods give ViewDataBinding the layout id, and it creates the concrete
 * binding. That binding's constructor passes the three views here, and they are kept as public
 * final fields. Callers then work with the views through the fields, for example by attaching an
 * adapter to guessList, instead of searching the view tree.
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
 * Binding for unit_guess_you_like: one final field per view with an id that the code reads.
 */
public abstract class UnitGuessYouLikeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView guessIcon;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView guessList;

  @NonNull
  public final android.widget.TextView guessText;

  /**
   * The three views arrive in the same order as the subclass's slots 1 to 3. They are stored as
   * given, and the local field count is passed through to ViewDataBinding.
   */
  public UnitGuessYouLikeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView guessIcon,
      androidx.recyclerview.widget.RecyclerView guessList,
      android.widget.TextView guessText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guessIcon = guessIcon;
    this.guessList = guessList;
    this.guessText = guessText;
  }

  @NonNull
  public static UnitGuessYouLikeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default component from DataBindingUtil, which is null unless one was installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UnitGuessYouLikeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root is used only for layout params and the caller adds the view
    // itself. With true, the view is added to root straight away.
    return ViewDataBinding.<UnitGuessYouLikeBinding>inflateInternal(inflater, R.layout.unit_guess_you_like, root, attachToRoot, component);
  }

  @NonNull
  public static UnitGuessYouLikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UnitGuessYouLikeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is involved, so the returned view has no layout params yet and is not attached
    // anywhere.
    return ViewDataBinding.<UnitGuessYouLikeBinding>inflateInternal(inflater, R.layout.unit_guess_you_like, null, false, component);
  }

  public static UnitGuessYouLikeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UnitGuessYouLikeBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only on the root of an inflated unit_guess_you_like view. The cast relies on the
    // binding matching that layout id.
    return (UnitGuessYouLikeBinding)bind(component, view, R.layout.unit_guess_you_like);
  }
}
