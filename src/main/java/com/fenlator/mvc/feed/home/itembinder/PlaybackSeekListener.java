/*
 * Keeps a feed item's seek bar, time label, playback and lyric view in step. While the thumb
 * moves, onProgressChanged rewrites the mm:ss label only after a jump of a second or more, keeping
 * lastProgress on the owning FeedItemBinder as shared state. On release, onStopTrackingTouch seeks
 * the shared playback holder, moves the lyrics if they are loaded, and resumes if playback was
 * playing.
 */
package com.fenlator.mvc.feed.home.itembinder;

import android.widget.SeekBar;

import com.blankj.utilcode.util.TimeUtils;

import com.fenlator.databinding.ItemFeedBinding;
import com.fenlator.service.PlaybackState;

import lrc.LrcSeekTask;

import top.lanrolia.common.lrcview.LrcView;

public final class PlaybackSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final FeedItemBinder owner;
    public final ItemFeedBinding binding;

    public PlaybackSeekListener(FeedItemBinder feedItemBinder, ItemFeedBinding itemFeedBinding) {
        owner = feedItemBinder;
        binding = itemFeedBinding;
    }

    @Override // android.widget.SeekBar$OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        FeedItemBinder feedItemBinder = owner;
        // Only refresh the time label once the position moved by at least a second
        if (Math.abs(i - feedItemBinder.lastProgress) < 1000L) {
            return;
        }
        // Example: with lastProgress 5000, progress 5600 (a gap of 600) returns early, while 6100
        // updates the label and stores 6100.
        binding.progressTime.setText(TimeUtils.millis2String(i, "mm:ss"));
        feedItemBinder.lastProgress = i;
    }

    @Override // android.widget.SeekBar$OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar$OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar == null) {
            return;
        }
        int progress = seekBar.getProgress();
        PlaybackState value = (PlaybackState) FeedItemBinder.getPlaybackHolder().getStateLiveData().getValue();
        // Any other state, including a null value, snaps the bar back to 0 and skips the seek.
        if (!(value instanceof PlaybackState.StoppedState) && !(value instanceof PlaybackState.PausedState) && !(value instanceof PlaybackState.PlayingState)) {
            seekBar.setProgress(0);
            return;
        }
        FeedItemBinder.getPlaybackHolder().seekTo(progress);
        if (binding.lrcView.isLoaded()) {
            LrcView lrcView = binding.lrcView;
            lrcView.runOnUi(new LrcSeekTask(lrcView, progress));
        }
        // Resume only when playback was playing before the seek, so a paused or stopped player
        // stays that way.
        if (value instanceof PlaybackState.PlayingState) {
            FeedItemBinder.getPlaybackHolder().resume();
        }
    }
}
