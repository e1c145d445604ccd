/*
 * Defines the fixed set of reader color presets, each pairing a string resource id with a
 * background color, a text color and a night-mode flag. The list is built once when the class
 * initializes and is exposed through the static field.
 */
package com.fenlator.mvc.novel.player;

import android.graphics.Color;

import app.player.compat.DispatchAdapter;
import builders.BuilderStartHelper;
import kotlin.collections.CollectionsKt;

import java.util.List;

public final class ReaderColorPresets {
    public static final List<ColorPreset> presets;

    static {
        // Four presets are parsed from ARGB hex strings; the first three share one text color and
        // leave nightMode false, while the last sets it true. Color.parseColor throws
        // IllegalArgumentException on a malformed string, which here would fail class
        // initialization.
        ColorPreset[] colorPresetArray = new ColorPreset[]{new ColorPreset(2131953631, Color.parseColor("#FFFDFFFA"), Color.parseColor("#FF46495A"), false), new ColorPreset(2131953629, Color.parseColor("#FFEAEAE3"), Color.parseColor("#FF46495A"), false), new ColorPreset(2131953628, Color.parseColor("#FFF3F8E8"), Color.parseColor("#FF46495A"), false), new ColorPreset(2131953630, Color.parseColor("#FF484F5E"), Color.parseColor("#FFFFFFFF"), true)};
        presets = CollectionsKt.listOf(colorPresetArray);
    }

    /**
     * Plain value type whose equality and hash cover all four fields, so two presets built from
     * the same arguments compare equal.
     */
    public static final class ColorPreset {
        public final int nameRes;
        public final int backgroundColor;
        public final int textColor;
        public final boolean nightMode;

        public ColorPreset(int nameRes, int backgroundColor, int textColor, boolean nightMode) {
            this.nameRes = nameRes;
            this.backgroundColor = backgroundColor;
            this.textColor = textColor;
            this.nightMode = nightMode;
        }

        @Override
        public final int hashCode() {
            // Each later field is folded in through hashInt with factor 31, in the same order
            // equals checks them, and the boolean's hash is added last.
            int hash = Integer.hashCode(this.nameRes) * 31;
            int withBackground = DispatchAdapter.hashInt(this.backgroundColor, hash, 31);
            int withText = DispatchAdapter.hashInt(this.textColor, withBackground, 31);
            return Boolean.hashCode(this.nightMode) + withText;
        }

        @Override
        public final String toString() {
            return BuilderStartHelper.finishWith(new StringBuilder("ColorPreset(nameRes=").append(this.nameRes).append(", backgroundColor=").append(this.backgroundColor)
                    .append(", textColor=").append(this.textColor).append(", nightMode="), this.nightMode, ")");
        }

        @Override
        public final boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof ColorPreset)) {
                return false;
            }
            ColorPreset other = (ColorPreset) object;
            if (this.nameRes != other.nameRes) {
                return false;
            }
            if (this.backgroundColor != other.backgroundColor) {
                return false;
            }
            if (this.textColor != other.textColor) {
                return false;
            }
            return this.nightMode == other.nightMode;
        }
    }
}
