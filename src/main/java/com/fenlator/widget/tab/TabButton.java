/*
 * Builds one tab: the constructor reads size, colour, flag and title attributes and loads an
 * ordered set of icon drawables, and onFinishInflate then creates an icon container holding the
 * icon and a hidden badge dot, with the title below it. updateState is where the checked flag
 * becomes visible: it sets the selected state, the background alpha, the title colour and weight,
 * the icon frame and the optional tint. setChecked stores the flag and calls updateState. Before
 * inflation finishes, the child views are null, so updateState skips them and onFinishInflate
 * applies the state once they exist.
 */
package com.fenlator.widget.tab;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlator.R;

public class TabButton extends LinearLayout {

    public final Context context;
    public final float density;
    public final String title;
    /**
     * Dimensions are pixel values truncated to int. If badgeMargin is not set, it defaults to 10dp
     * rounded: at density 2.0 that is (int)(20 + 0.5) = 20 px, and at density 1.5 it is
     * (int)(15.5) = 15 px.
     */
    public final int iconSize, titleSize, selectedColor, normalColor, badgeMargin, backgroundRes;
    public final boolean boldWhenChecked, tintIcon;

    public int iconCount;
    public boolean checked;

    public Drawable background;
    public TextView titleView, badgeView;
    public ImageView iconView;
    /**
     * Index 0 is shown when the tab is unchecked and the last index when it is checked. With a
     * single icon, both states show the same drawable.
     */
    public Drawable[] icons;

    public TabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.density = context.getResources().getDisplayMetrics().density;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabButton);
        // Each value is read by its index in the TabButton styleable array, so these indices must
        // follow that array's attribute order.
        int iconsResId = typedArray.getResourceId(3, 0);
        title = typedArray.getString(9);
        iconSize = (int) typedArray.getDimension(4, 0);
        titleSize = (int) typedArray.getDimension(8, 0);
        selectedColor = typedArray.getColor(6, 0);
        normalColor = typedArray.getColor(7, 0);
        checked = typedArray.getBoolean(0, false);
        badgeMargin = (int) typedArray.getDimension(5, (int) (10 * density + 0.5f));
        backgroundRes = typedArray.getResourceId(1, 0);
        boldWhenChecked = typedArray.getBoolean(2, false);
        // This flag comes from an app-wide boolean resource rather than from this view's
        // attributes, so every tab shares it.
        tintIcon = getResources().getBoolean(2131034117);
        typedArray.recycle();

        // calulate icons count
        if (iconsResId != 0) {
            // The attribute names an array resource. Its resource ids are copied out first so that
            // the typed array can be recycled before any drawable is loaded.
            typedArray = getResources().obtainTypedArray(iconsResId);
            iconCount = typedArray.length();
            int[] iconIds = new int[iconCount];
            for (int i = 0; i < iconCount; i++) {
                iconIds[i] = typedArray.getResourceId(i, 0);
            }
            typedArray.recycle();
            // An empty array leaves icons null. Both updateState and onFinishInflate check for
            // that before indexing.
            if (iconCount > 0) {
                icons = new Drawable[iconCount];
                for (int i = 0; i < iconCount; i++) {
                    icons[i] = ContextCompat.getDrawable(context, iconIds[i]);
                }
            }
        }

    }

    /**
     * Safe to call at any time: each child view is null-checked, so calls made before
     * onFinishInflate only update the selected state and the background.
     */
    public final void updateState() {
        setSelected(checked);
        if (background != null) {
            // An alpha of 255 or 0 makes the background fully visible only while the tab is
            // checked.
            background.setAlpha(checked ? 255 : 0);
        }
        if (titleView != null) {
            titleView.setTextColor(checked ? selectedColor : normalColor);
            // Changing the paint directly does not request a redraw, so invalidate follows.
            titleView.getPaint().setFakeBoldText(checked && boldWhenChecked);
            titleView.invalidate();
        }
        if (icons != null && iconCount > 0) {
            if (checked) {
                if (iconView != null) {
                    iconView.setImageDrawable(icons[iconCount - 1]);
                }
            } else {
                if (iconView != null) {
                    iconView.setImageDrawable(icons[0]);
                }
            }
        }
        if (iconView != null) {
            if (tintIcon) {
                // SRC_IN fills the icon's opaque shape with the state colour and keeps its
                // transparency.
                iconView.setColorFilter(checked ? selectedColor : normalColor, PorterDuff.Mode.SRC_IN);
            } else {
                iconView.clearColorFilter();
            }
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        setOrientation(LinearLayout.VERTICAL);
        // When this resource is true, children are centred on both axes and the title gets 2 px of
        // padding. Otherwise they are only centred horizontally.
        final boolean vertical = getResources().getBoolean(2131034122);
        setGravity(vertical ? Gravity.CENTER : Gravity.CENTER_HORIZONTAL);

        // create icon
        iconView = new ImageView(context);
        // create icon container
        LinearLayout.LayoutParams iconContainerLayoutParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        // The top margin leaves room above the icon, where the badge sits at the container's top
        // end corner.
        iconContainerLayoutParams.setMargins(0, badgeMargin, 0, 0);
        FrameLayout iconContainer = new FrameLayout(context);
        iconContainer.setLayoutParams(iconContainerLayoutParams);
        // icon fills the container
        iconView.setLayoutParams(new FrameLayout.LayoutParams(iconSize, iconSize));
        // set default icon
        if (icons != null && iconCount > 0) {
            if (checked) {
                iconView.setImageDrawable(icons[iconCount - 1]);
            } else {
                iconView.setImageDrawable(icons[0]);
            }
        }
        // create text title
        titleView = new TextView(context);
        LinearLayout.LayoutParams titleViewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(titleViewLayoutParams);
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        titleView.setSingleLine(true);
        if (vertical) {
            titleView.setPadding(2, 2, 2, 2);
        }
        // titleSize was read with getDimension, so it is already in pixels and must be applied as
        // COMPLEX_UNIT_PX.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        titleView.setText(title);
        titleView.setTextColor(checked ? selectedColor : normalColor);
        // put together
        iconContainer.addView(iconView);

        // create badge
        badgeView = new TextView(context);
        badgeView.setBackground(ContextCompat.getDrawable(context, 2131230913));
        badgeView.setVisibility(View.GONE);
        // The badge is an 8dp square, (int)(8 × 2 + 0.5) = 16 px at density 2, pinned to the end
        // and top of the icon container. It stays hidden until setBadgeVisible(true).
        FrameLayout.LayoutParams badgeViewLayoutParams = new FrameLayout.LayoutParams((int) (8 * density + 0.5f), (int) (8 * density + 0.5f), Gravity.END | Gravity.TOP);
        badgeView.setLayoutParams(badgeViewLayoutParams);
        iconContainer.addView(badgeView);

        addView(iconContainer);
        addView(titleView);

        setContentDescription(title);

        // setup background
        if (backgroundRes != 0) {
            setBackgroundResource(backgroundRes);
            if (getBackground() != null) {
                // mutate gives this view its own drawable state, so the alpha changes in
                // updateState do not reach other users of the same resource.
                background = getBackground().mutate();
                setBackground(background);
            }
        }
        // Applies the checked state, including the icon tint and bold title, to the views just
        // created.
        updateState();

    }

    /**
     * Has no effect until onFinishInflate has created the badge.
     */
    public void setBadgeVisible(boolean visible) {
        if (badgeView != null) {
            badgeView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        updateState();
    }

}
