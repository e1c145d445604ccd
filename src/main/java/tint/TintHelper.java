/*
 * Sets an image view's tint list through ImageViewCompat; the class has no instances.
 */
package tint;

import android.content.res.ColorStateList;
import android.widget.ImageView;

import androidx.core.widget.ImageViewCompat;

/** Tints an image view's drawable. */
public final class TintHelper {
    private TintHelper() {
    }

    /**
     * ImageViewCompat keeps this working on platform versions whose ImageView lacks its own
     * tint-list setter.
     */
    public static void setTintList(ImageView view, ColorStateList tint) {
        ImageViewCompat.setImageTintList(view, tint);
    }
}
