package prefs;

import android.content.SharedPreferences;

/**
 * The preferences file ("PictureSpUtils") that keeps the chosen app locale; AppUtils.setAppLocale
 * opens it on first use and keeps it here.
 */
public final class SpStore {
    public static SharedPreferences preferences;

    private SpStore() {
    }
}
