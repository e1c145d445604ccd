/*
 * App-wide default SharedPreferences, fetched once when the class loads; the application held by
 * AppContainer must exist by then.
 */
package com.fenlator.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import top.lanrolia.common.AppContainer;

public final class DefaultPrefs {
    public static final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(AppContainer.INSTANCE.getApplication());
}
