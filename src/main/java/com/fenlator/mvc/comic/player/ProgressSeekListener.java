package com.fenlator.mvc.comic.player;

import android.widget.SeekBar;
import kotlin.ranges.RangesKt;

/**
 * Connects a SeekBar to the pages of ComicPlayerFragment. Dragging previews the clamped page in
 * the indicator and thumbnail. Releasing jumps the current chapter fragment to that page and calls
 * showHintBar(false). Every path clamps the bar value to the chapter's page range and does nothing
 * with it when there are no pages.
 */
public final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ComicPlayerFragment fragment;

    public ProgressSeekListener(ComicPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Ignores changes not made by the user and changes made while the fragment has
        // suppressSeekEvents set.
        if (fromUser && !this.fragment.suppressSeekEvents) {
            int pageCount = this.fragment.getChapterPageCount();
            // This guard is needed because with 0 pages, coerceIn(progress, 0, -1) would throw
            // IllegalArgumentException.
            if (pageCount > 0) {
                // For example, 10 pages and progress 12 give index 9.
                int clampedProgress = RangesKt.coerceIn(progress, 0, pageCount - 1);
                this.fragment.updatePageIndicator(clampedProgress, pageCount);
                this.fragment.showPageThumbnail(clampedProgress, pageCount);
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        this.fragment.markUserScrolled();
        int pageCount = this.fragment.getChapterPageCount();
        if (pageCount > 0) {
            ComicPlayerFragment comicPlayerFragment = this.fragment;
            // A null SeekBar is treated as position 0.
            comicPlayerFragment.showPageThumbnail(RangesKt.coerceIn(seekBar != null ? seekBar.getProgress() : 0, 0, pageCount - 1), pageCount);
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        int pageCount = this.fragment.getChapterPageCount();
        if (pageCount <= 0) {
            // With no pages, the hint bar is shown with true and the jump is skipped.
            this.fragment.showHintBar(true);
            return;
        }
        int targetIndex = RangesKt.coerceIn(seekBar != null ? seekBar.getProgress() : 0, 0, pageCount - 1);
        ComicChapterFragment currentFragment = this.fragment.getCurrentFragment();
        // Without a current chapter fragment there is no jump, but the scroll mark and the hint
        // bar call still run.
        if (currentFragment != null) {
            currentFragment.jumpToPage(targetIndex);
        }
        this.fragment.markUserScrolled();
        this.fragment.showHintBar(false);
    }
}
