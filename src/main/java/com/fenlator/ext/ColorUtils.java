package com.fenlator.ext;

import java.util.Iterator;
import java.util.List;

import androidx.core.view.ViewCompat;

import kotlin.collections.q_2;

import t.h_2;

import y1.b_2;
import y1.d_2;

/**
 * Color helpers that read swatches from a palette and fall back to a fixed value when a swatch is
 * missing.
 */
public final class ColorUtils {

    /** Returns the first non-zero swatch color of the palette, or 0 when there is none. */
    public static final Integer getFirstNonZeroColor(b_2 palette) {
        Integer num;
        if (palette != null) {
            h_2 swatches = palette.b;
            Object firstNonZero = null;
            b_2.e_2 vibrant = (b_2.e_2) swatches.getOrDefault(d_2.e, null);
            int vibrantColor = vibrant != null ? vibrant.d : 0;
            b_2.e_2 dominant = palette.d;
            int dominantColor = dominant != null ? dominant.d : 0;
            b_2.e_2 muted = (b_2.e_2) swatches.getOrDefault(d_2.h, null);
            int mutedColor = muted != null ? muted.d : 0;
            // List order sets priority: vibrant, then dominant, then muted. A missing swatch
            // counts as 0 and is skipped like a real 0.
            List colors = q_2.g0(new Integer[]{vibrantColor, dominantColor, mutedColor});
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
        // Reached for a null palette, or when all three colors are 0.
        num = 0;
        return num;
    }

    /**
     * Returns g of the vibrant swatch, else of the dominant one, else opaque black
     * (MEASURED_STATE_MASK is 0xFF000000).
     */
    public static final int getPrimaryColor(b_2 palette) {
        if (palette != null) {
            b_2.e_2 pvib = (b_2.e_2) palette.b.getOrDefault(d_2.e, null);
            if (pvib != null) {
                // a() is called before g is read; keep that order in both branches.
                pvib.a();
                return pvib.g;
            }
        }
        if (palette != null) {
            b_2.e_2 pdomi = palette.d;
            if (pdomi != null) {
                pdomi.a();
                return pdomi.g;
            }
        }
        return ViewCompat.MEASURED_STATE_MASK;
    }
}
