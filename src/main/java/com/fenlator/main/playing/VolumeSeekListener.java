/*
 * Applies the volume seek bar to the music stream only when the user lets go; drag start and
 * progress changes do nothing, so the volume stays the same while dragging.
 */
package com.fenlator.main.playing;

import android.media.AudioManager;
import android.widget.SeekBar;

import androidx.annotation.Nullable;

public final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final PlayingActivity activity;

    public VolumeSeekListener (PlayingActivity radioBox) {
        this.activity = radioBox;
    }
    public void onStartTrackingTouch(@Nullable SeekBar seekBar) {

    }

    public void onStopTrackingTouch(@Nullable SeekBar seekBar) {
        if (seekBar == null) {
            return;
        }
        int value = seekBar.getProgress();
        AudioManager manager = activity.getAudioManager();

        // The bar's progress is used as the stream volume index, so the bar's range must match the
        // stream's volume range; the flag removes queued sounds and vibration.
        manager.setStreamVolume(AudioManager.STREAM_MUSIC, value, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        return;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }
}
