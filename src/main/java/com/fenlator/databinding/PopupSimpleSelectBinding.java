/*
 * Gives typed access to the views of the popup_simple_select layout: a DateTimerUnit, four
 * TextViews and five LinearLayouts, each held in a final field that the constructor sets once.
 * Callers get an instance from the static bind or inflate methods. The short forms first touch
 * DataBindingUtil's default component, then call the deprecated overloads with a null binding
 * component. Those overloads pass R.layout.popup_simple_select to the ViewDataBinding helpers and
 * cast the result, so the concrete class the library creates for that layout fills the fields.
 */
package com.fenlator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenlator.R;
import com.fenlator.common.unit.DateTimerUnit;

public abstract class PopupSimpleSelectBinding extends ViewDataBinding {
  /**
   * Custom view type from the app's common unit package; the subclass casts the mapped view to it,
   * so the layout element must be of this class.
   */
  public final DateTimerUnit calendarDate;

  public final TextView calendarSubmit;

  public final LinearLayout favoritesDelete;

  public final LinearLayout favoritesModify;

  public final TextView sexGirl;

  public final TextView sexMale;

  public final TextView sexSecret;

  public final LinearLayout showCalendar;

  public final LinearLayout showFavorites;

  public final LinearLayout showSex;

  /**
   * The view arguments arrive already cast from the slot array that the subclass maps;
   * _localFieldCount is the number of observable fields to track, which is 0 for this layout.
   */
  public PopupSimpleSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DateTimerUnit calendarDate, TextView calendarSubmit, LinearLayout favoritesDelete,
      LinearLayout favoritesModify, TextView sexGirl, TextView sexMale, TextView sexSecret,
      LinearLayout showCalendar, LinearLayout showFavorites, LinearLayout showSex) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarDate = calendarDate;
    this.calendarSubmit = calendarSubmit;
    this.favoritesDelete = favoritesDelete;
    this.favoritesModify = favoritesModify;
    this.sexGirl = sexGirl;
    this.sexMale = sexMale;
    this.sexSecret = sexSecret;
    this.showCalendar = showCalendar;
    this.showFavorites = showFavorites;
    this.showSex = showSex;
  }

  public static PopupSimpleSelectBinding bind(View view) {
    // Reading the mapper makes sure the data binding utility class is initialised.
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  /**
   * When root is given, it supplies layout params for the inflated root, and attachToRoot decides
   * whether the tree is also added to it.
   */
  public static PopupSimpleSelectBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static PopupSimpleSelectBinding bind(View view, Object bindingComponent) {
    return (PopupSimpleSelectBinding)bind(bindingComponent, view, R.layout.popup_simple_select);
  }

  @Deprecated
  public static PopupSimpleSelectBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    return (PopupSimpleSelectBinding)inflateInternal(inflater, R.layout.popup_simple_select, root, attachToRoot, bindingComponent);
  }

  /**
   * With no parent, LayoutInflater ignores the root element's layout_ attributes, and the tree
   * stays detached until the caller adds it.
   */
  public static PopupSimpleSelectBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  public static PopupSimpleSelectBinding inflate(LayoutInflater inflater, Object bindingComponent) {
    return (PopupSimpleSelectBinding)inflateInternal(inflater, R.layout.popup_simple_select, null, false, bindingComponent);
  }
}
