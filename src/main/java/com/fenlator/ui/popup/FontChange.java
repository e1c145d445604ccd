/*
 * Value type for a font size in sp and an optional boundary, with equality, hash and text over
 * both.
 */
package com.fenlator.ui.popup;

public final class FontChange {
    public final float fontSizeSp;
    public final FontBoundary boundary;

    public FontChange(float fontSizeSp, FontBoundary fontBoundary) {
        this.fontSizeSp = fontSizeSp;
        this.boundary = fontBoundary;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FontChange)) {
            return false;
        }
        FontChange other = (FontChange) obj;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        if (Float.compare(this.fontSizeSp, other.fontSizeSp) != 0) {
            return false;
        }
        return this.boundary == other.boundary;
    }

    @Override
    public final int hashCode() {
        int result = Float.hashCode(this.fontSizeSp) * 31;
        FontBoundary fontBoundary = this.boundary;
        // A null boundary hashes as 0, in line with equals, which lets two null boundaries match.
        return result + (fontBoundary == null ? 0 : fontBoundary.hashCode());
    }

    @Override
    public final String toString() {
        return "FontChange(fontSizeSp=" + this.fontSizeSp + ", boundary=" + this.boundary + ")";
    }
}
