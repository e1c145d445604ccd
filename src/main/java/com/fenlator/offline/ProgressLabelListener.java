/*
 * Lets the user set the maximum number of concurrent offline-cache downloads with a seek bar,
 * saving the setting and updating a text label on each user move.
 */
package com.fenlator.offline;

import android.widget.SeekBar;
import android.widget.TextView;

import kotlin.ranges.RangesKt;
import kotlin.reflect.KProperty;
import app.settings.AppSettings;

public final class ProgressLabelListener implements SeekBar.OnSeekBarChangeListener {
    public final TextView label;
    public final OfflineCacheFragment fragment;

    public ProgressLabelListener(TextView label, OfflineCacheFragment fragment) {
        this.label = label;
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic progress updates arrive with fromUser false and are ignored, so they never
        // write the setting back.
        if (!fromUser) return;
        // The bar is zero-based; progress 4 gives 5, which is stored as 3 while the label reads 5.
        int progressValue = progress + 1;
        // Persist the chosen value clamped to 1..3; the label shows the unclamped value.
        AppSettings settings = AppSettings.INSTANCE;
        int clamped = RangesKt.coerceIn(progressValue, 1, 3);
        settings.setOfflineCacheMaxConcurrentDownloadsValue(clamped);
        String string = this.fragment.getString(2131953187, progressValue);
        this.label.setText(string);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
