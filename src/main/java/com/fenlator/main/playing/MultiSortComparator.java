/*
 * Comparator whose mode picks what it compares. Mode 0 orders PlayingActivity.LrcLine by timeMs,
 * mode 1 orders OfflineTaskEntity by chapter id, and any other mode orders File objects by
 * last-modified time, each through CommonUtils.compareNullable.
 */
package com.fenlator.main.playing;

import androidx.annotation.Nullable;

import app.common.CommonUtils;
import app.offline.entity.OfflineTaskEntity;

import java.io.File;
import java.util.Comparator;

public final class MultiSortComparator implements Comparator {

    public final int mode;

    public MultiSortComparator (int radioBox) {
        this.mode = radioBox;
    }

    @Override
    public int compare(@Nullable Object a, @Nullable Object b) {
        switch (this.mode) {
            case 0:
                return CommonUtils.compareNullable(((PlayingActivity.LrcLine) a).timeMs, ((PlayingActivity.LrcLine) b).timeMs);
            case 1:
                return CommonUtils.compareNullable(((OfflineTaskEntity) a).getChapterId(), ((OfflineTaskEntity) b).getChapterId());
        }
        // Every mode other than 0 or 1 lands here, so the arguments must then be File instances or
        // the cast throws.
        return CommonUtils.compareNullable(((File) a).lastModified(), ((File) b).lastModified());
    }
}
