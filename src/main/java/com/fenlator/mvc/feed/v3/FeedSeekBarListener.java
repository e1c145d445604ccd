/*
 * Turns the released seek position of a feed item into a clamped seek on FeedV3Fragment. On touch
 * release it reads the bar progress and bounds it by the positive value of the view model's
 * position LiveData, or else by the song metadata duration. It then updates the view model
 * progress, reports a "seek" action and calls onSeekFinished, all with the same clamped value. The
 * other two callbacks do nothing.
 */
package com.fenlator.mvc.feed.v3;

import android.widget.SeekBar;

import com.fenlator.utils.MediaUtils;

import media.MediaMetadata;
import media.Song;

import ranges.MathUtils;

public final class FeedSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final FeedActionHandler $report;
    public final FeedItem clock;

    public FeedSeekBarListener(FeedActionHandler feedActionHandler, FeedItem feedItem, int i) {
        this.$report = feedActionHandler;
        this.clock = feedItem;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        FeedV3Fragment fragment3 = this.$report.holder.fragment;
        long value;
        if (seekBar != null) {
            value = seekBar.getProgress();
        } else {
            value = 0L;
        }
        FeedItem feedItem = this.clock;
        Long position = feedItem.getPosition();
        // Nothing happens unless the item has a position and the fragment reports it as seekable.
        if (position != null && fragment3.isSeekable(position)) {
            Object duration = fragment3.getPlaybackViewModel().getPositionLiveData().getValue();
            long longValue = ((Number) duration).longValue();
            Long valueOf = null;
            // A non-positive LiveData value counts as unknown, which forces the metadata fallback.
            Long knownDuration = (Long) (longValue <= 0L ? null : duration);
            long total;
            if (knownDuration != null) {
                total = knownDuration;
            } else {
                // Fall back to the duration stored in the current song's metadata
                Song song = (Song) fragment3.getPlaybackViewModel().getSongLiveData().getValue();
                if (song != null) {
                    MediaMetadata mediaMetadata = song.metadata;
                    if (mediaMetadata != null) {
                        valueOf = MediaUtils.getDurationMs(mediaMetadata);
                    }
                }
                if (valueOf != null) {
                    total = valueOf;
                } else {
                    total = 0L;
                }
            }
            long clamp;
            // Example: a bound of 180000 and progress 200000 give 180000; with no bound, only
            // negative values are raised to 0.
            if (total > 0L) {
                clamp = MathUtils.clamp(value, 0L, total);
            } else {
                clamp = MathUtils.max(value, 0L);
            }
            // setProgress takes an int, so the long is capped at Integer.MAX_VALUE before
            // narrowing.
            fragment3.getPlaybackViewModel().setProgress((int) MathUtils.min(clamp, (long) Integer.MAX_VALUE));
            FeedV3Fragment.access$reportAction(fragment3, feedItem, "seek", null, clamp, null, 20);
            fragment3.onSeekFinished(clamp);
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }
}
