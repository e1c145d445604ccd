/*
 * Implements a menu bar layout bound to ViewMenuBarBinding. Its main bar keeps its bottom padding
 * in step with window insets through InsetsPaddingListener. The return and share buttons get
 * indexed click handlers, and setters update the titles and colours. Several public methods are
 * aliases that forward to setMaxTitle, setMaxTitleColor or applyTheme, so changes belong in those
 * targets.
 */
package com.fenlator.widget.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;

import actions.IndexedClickAction;
import base.BindingLayout;
import callbacks.ActionCallback;
import clicks.IndexedClickListener;
import com.fenlator.databinding.ViewMenuBarBinding;
import androidx.core.content.ContextCompat;
import tint.TintHelper;

public class MenuBarView extends BindingLayout<ViewMenuBarBinding, Object> {

    public static final int DEFAULT_VALUE = 0;
    /**
     * The callback given to setOnViewClickListener, kept after it is wired to the share button.
     */
    public ActionCallback onViewClickListener;

    public MenuBarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The layout's own bottom padding is read before any insets apply and handed to the
        // listener along with this view.
        int paddingBottom = ((ViewMenuBarBinding) binding).menuMain.getPaddingBottom();
        InsetsPaddingListener listener = new InsetsPaddingListener(paddingBottom, this);

        ViewCompat.setOnApplyWindowInsetsListener(this, listener);
        // Requesting insets makes the listener run even if insets were dispatched before it was
        // set.
        ViewCompat.requestApplyInsets(this);
        ((ViewMenuBarBinding) binding).menuReturn.setOnClickListener(new IndexedClickAction(this, 12, context));
    }

    /**
     * Apply theme colors.
     */
    public final void applyTheme() {
        ((ViewMenuBarBinding) binding).menuMain.setBackgroundColor(ContextCompat.getColor(getContext(), 2131099800));
        ((ViewMenuBarBinding) binding).menuMaxTitle.setTextColor(ContextCompat.getColor(getContext(), 2131099802));
        ((ViewMenuBarBinding) binding).menuMinTitle.setTextColor(ContextCompat.getColor(getContext(), 2131099802));
        // ColorStateList.valueOf gives the same tint in every state of the return button.
        TintHelper.setTintList(((ViewMenuBarBinding) binding).menuReturn, ColorStateList.valueOf(ContextCompat.getColor(getContext(), 2131099802)));
        ((ViewMenuBarBinding) binding).menuReturn.setContentDescription(getResources().getString(2131951794));
    }

    /**
     * GONE also removes the unit from layout, so the other children can take its space.
     */
    public final void hideUnit() {
        ((ViewMenuBarBinding) binding).menuUnit.setVisibility(View.GONE);
    }

    /**
     * Nothing is set up here; all wiring happens in the constructor and in setOnViewClickListener.
     */
    @Override
    public final void initView() {
    }

    /**
     * Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB" and throws
     * IllegalArgumentException for anything it cannot parse.
     */
    public final void setMaxTitleColor(String colorCode) {
        ((ViewMenuBarBinding) binding).menuMaxTitle.setTextColor(Color.parseColor(colorCode));
    }

    /** Sets the title colour from a colour code (see setMaxTitleColor). */
    public final void setColorHex(String colorCode) {
        setMaxTitleColor(colorCode);
    }

    /** Sets the title colour from a colour code (see setMaxTitleColor). */
    public final void setThemeColor(String colorCode) {
        setMaxTitleColor(colorCode);
    }

    public String getMaxTitle() {
        return ((ViewMenuBarBinding) binding).menuMaxTitle.getText().toString();
    }

    public String getMinTitle() {
        return ((ViewMenuBarBinding) binding).menuMinTitle.getText().toString();
    }

    /**
     * The title is made visible before its text is set, so a title hidden in the layout appears.
     */
    public final void setMaxTitle(String title) {
        ((ViewMenuBarBinding) binding).menuMaxTitle.setVisibility(View.VISIBLE);
        ((ViewMenuBarBinding) binding).menuMaxTitle.setText(title);
    }

    /**
     * Each call replaces the share button's listener, using index 11 with the given callback.
     */
    public void setOnViewClickListener(ActionCallback callback) {
        ((ViewMenuBarBinding) binding).menuShare.setOnClickListener(new IndexedClickListener(MenuBarView.this, 11, callback));
        this.onViewClickListener = callback;
    }

    /** Shows the bar's title, as setMaxTitle. */
    public final void setMenuTitle(String title) {
        setMaxTitle(title);
    }

    /**
     * Prepares the bar for a detail screen: the theme colours and the return button's description.
     */
    public final void initMenu() {
        applyTheme();
    }

    /** The bar's title: the main title line. */
    public final void setTitle(String title) {
        setMaxTitle(title);
    }
}
