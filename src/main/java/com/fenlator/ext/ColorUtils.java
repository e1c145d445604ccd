/*
 * Picks colours from an androidx Palette. getFirstNonZeroColor tries the vibrant, dominant and
 * muted swatch RGB values in that order and returns the first one that is not zero.
 * getPrimaryColor returns the title text colour of the vibrant swatch, falling back to the
 * dominant swatch and then to opaque black. Both methods accept a null palette.
 */
package com.fenlator.ext;

import java.util.Iterator;
import java.util.List;

import androidx.core.view.ViewCompat;

import androidx.palette.graphics.Palette;
import androidx.palette.graphics.Target;

public final class ColorUtils {

    /** Returns the first non-zero swatch color of the palette, or 0 when there is none. */
    public static final Integer getFirstNonZeroColor(Palette palette) {
        Integer num;
        if (palette != null) {
            Object firstNonZero = null;
            Palette.Swatch vibrant = palette.getSwatchForTarget(Target.VIBRANT);
            // A missing swatch becomes 0, the same value the loop below skips, so an absent swatch
            // falls through to the next candidate.
            int vibrantColor = vibrant != null ? vibrant.getRgb() : 0;
            Palette.Swatch dominant = palette.getDominantSwatch();
            int dominantColor = dominant != null ? dominant.getRgb() : 0;
            Palette.Swatch muted = palette.getSwatchForTarget(Target.MUTED);
            int mutedColor = muted != null ? muted.getRgb() : 0;
            // The list order sets the priority. For example, with no vibrant swatch (0) and a
            // dominant RGB of 0xFF336699, the loop returns 0xFF336699 whatever the muted swatch
            // is. A swatch whose RGB is exactly 0 is skipped like a missing one.
            List colors = kotlin.collections.CollectionsKt.listOf(new Integer[]{vibrantColor, dominantColor, mutedColor});
            Iterator iterator = colors.iterator();
            while (iterator.hasNext()) {
                Object element = iterator.next();
                if (((Number) element).intValue() != 0) {
                    firstNonZero = element;
                    break;
                }
            }
            num = (Integer) firstNonZero;
            if (num != null) {
                return num;
            }
        }
        // Reached with a null palette or when all three values are 0, so the result is never null.
        num = 0;
        return num;
    }

    /**
     * Returns the title text colour of the vibrant swatch, else of the dominant one, else opaque black
     * (MEASURED_STATE_MASK is 0xFF000000).
     */
    public static final int getPrimaryColor(Palette palette) {
        if (palette != null) {
            Palette.Swatch pvib = palette.getSwatchForTarget(Target.VIBRANT);
            if (pvib != null) {
                return pvib.getTitleTextColor();
            }
        }
        if (palette != null) {
            Palette.Swatch pdomi = palette.getDominantSwatch();
            if (pdomi != null) {
                return pdomi.getTitleTextColor();
            }
        }
        return ViewCompat.MEASURED_STATE_MASK;
    }
}
