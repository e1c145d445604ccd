/*
 * Handles dragging the playback seek bar for PlayingActivity. While the user drags, it updates the
 * shown mm:ss time, capped at the trial position during a trial, and blocks barrage sending. On
 * release it unblocks sending, caps the target position, and seeks the player service only if the
 * player is stopped, paused or playing. It then moves the lyrics view and restarts playback if it
 * was playing. The activity's isTrackingTouch and lastShownProgress fields carry the state between
 * these callbacks.
 */
package com.fenlator.main.playing;

import android.widget.SeekBar;

import androidx.annotation.Nullable;

import com.fenlator.service.PlaybackState;

import lrc.LrcSeekTask;
import top.lanrolia.common.lrcview.LrcView;

public final class PlaybackSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final PlayingActivity activity;

    public PlaybackSeekListener (PlayingActivity radioBox) {
        this.activity = radioBox;
    }
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        PlayingActivity activity = this.activity;

        // While a trial runs, the shown time never goes past the trial position.
        if (activity.getTrialMode() && activity.getTrialPosition() > 0L) {
            // The long trial position is narrowed to int to compare with the int progress.
            int limit = (int) activity.getTrialPosition();
            if (progress > limit) {
                progress = limit;
            }
        }

        // Redraws the time text only when progress has moved at least 1000 ms from the last shown
        // value: with 5000 last shown, 5600 keeps the text and 6000 updates it. The stored value
        // is the capped one.
        if (Math.abs(progress - activity.lastShownProgress) >= 1000L) {
            activity.getBinding().controls.positionText.setText(com.blankj.utilcode.util.TimeUtils.millis2String(progress, "mm:ss"));
            activity.lastShownProgress = progress;
        }

    }

    public void onStartTrackingTouch(@Nullable SeekBar seekBar) {
        PlayingActivity activity = this.activity;
        // Marks a drag in progress on the activity; onStopTrackingTouch clears it.
        activity.isTrackingTouch = true;

        BarrageComposerPopup barrageComposerPopup = activity.getBarrageComposer();
        if (barrageComposerPopup != null) {
            // Sending barrage messages is blocked for the length of the drag.
            barrageComposerPopup.setSendBlocked(true);
        }
    }

    public void onStopTrackingTouch(@Nullable SeekBar seekBar) {
        // A null bar returns before isTrackingTouch is cleared and before sending is unblocked.
        if (seekBar == null) {
            return;
        }
        PlayingActivity activity = this.activity;
        activity.isTrackingTouch = false;
        BarrageComposerPopup barrageComposerPopup = activity.getBarrageComposer();
        if (barrageComposerPopup != null) {
            barrageComposerPopup.setSendBlocked(false);
        }

        int progress;
        // Uses the same trial cap as onProgressChanged, so the seek target matches the time that
        // was shown.
        if (activity.getTrialMode() && activity.getTrialPosition() > 0L) {
            progress = seekBar.getProgress();
            int limit = (int) activity.getTrialPosition();
            if (progress > limit) {
                progress = limit;
            }
        } else {
            progress = seekBar.getProgress();
        }

        // Landing below the trial position clears trialEnded. Landing exactly on it does not.
        if (activity.getTrialMode() && activity.getTrialPosition() > 0L && progress < activity.getTrialPosition()) {
            activity.setTrialEnded(false);
        }

        PlaybackState state = activity.getPlayerService().getEventFlow().getValue();
        // 仅在停止、暂停或播放状态下才允许跳转
        if (!(state instanceof PlaybackState.StoppedState) && !(state instanceof PlaybackState.PausedState)
                && !(state instanceof PlaybackState.PlayingState)) {
            // In any other state, including a null value, the bar snaps back to 0 and no seek is
            // made.
            seekBar.setProgress(0);
        } else {
            activity.getPlayerService().seekTo(progress);
            if (activity.getBinding().lrcView.isLoaded()) {
                LrcView lrcView = activity.getBinding().lrcView;
                // The lyrics follow only when lrcView.isLoaded() holds.
                long position = PlayingActivity.clampPosition(progress);
                // The lyrics seek is posted through runOnUi with the clamped position, not the raw
                // progress.
                lrcView.runOnUi(new LrcSeekTask(lrcView, position));
            }
            if (state instanceof PlaybackState.PlayingState) {
                // play() is called again after seekTo only when the state before the seek was
                // playing, so paused or stopped playback stays as it was.
                activity.getPlayerService().play();
            }
        }
    }
}
