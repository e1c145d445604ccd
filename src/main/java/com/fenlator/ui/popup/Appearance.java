/*
 * Value type for a popup look, a background resource id and a text colour, with equality, hash and
 * text built from both ints.
 */
package com.fenlator.ui.popup;

public final class Appearance {
    public final int backgroundRes;
    public final int textColor;

    public Appearance(int backgroundRes, int textColor) {
        this.backgroundRes = backgroundRes;
        this.textColor = textColor;
    }

    public String toString() {
        StringBuilder storageDir = new StringBuilder("Appearance(backgroundRes=");
        storageDir.append(this.backgroundRes);
        storageDir.append(", textColor=");
        storageDir.append(this.textColor);
        storageDir.append(')');
        return storageDir.toString();
    }

    public int hashCode() {
        // Combines both ints with multiplier 31, so equal pairs hash alike; for example (1, 2)
        // hashes to 33 and (2, 1) to 63.
        return (Integer.hashCode(this.backgroundRes) * 31) + Integer.hashCode(this.textColor);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Appearance)) {
            return false;
        }
        Appearance appearance = (Appearance) obj;
        return this.backgroundRes == appearance.backgroundRes && this.textColor == appearance.textColor;
    }
}
