// Stand-in for ShapeView (com.hjq.shape), a library that no registry serves. Own code, written
// from the app's callers: only the members they use. Builds the background of one view: a
// top-to-bottom gradient.
package com.hjq.shape.builder;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class ShapeDrawableBuilder {
    private final View view;
    private int[] solidGradientColors;

    public ShapeDrawableBuilder(View view) {
        this.view = view;
    }

    /** A gradient from [startColor] at the top to [endColor] at the bottom, shown by intoBackground. */
    public ShapeDrawableBuilder setSolidGradientColors(int startColor, int endColor) {
        solidGradientColors = new int[] {startColor, endColor};
        return this;
    }

    /** Sets the built drawable as the view's background. */
    public void intoBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        // Without gradient colors the background is left transparent.
        if (solidGradientColors != null) drawable.setColors(solidGradientColors);
        view.setBackground(drawable);
    }
}
