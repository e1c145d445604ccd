/*
 * Orders objects by one of three keys chosen by the kind fixed at construction: lyric lines by
 * timeMs for 0, offline assets by sortIndex for 1, and zip entries by canonical path for any other
 * value, each through CommonUtils.compareNullable.
 */
package com.fenlator.mvc.feed.home.itembinder;

import com.fenlator.main.playing.PlayingActivity;

import app.common.CommonUtils;

import java.util.Comparator;

import app.offline.entity.OfflineAssetEntity;

public final class KeyComparator implements Comparator {
    public final int kind;

    public KeyComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return CommonUtils.compareNullable(((PlayingActivity.LrcLine) obj).timeMs, ((PlayingActivity.LrcLine) obj2).timeMs);
            case 1:
                return CommonUtils.compareNullable(((OfflineAssetEntity) obj).sortIndex, ((OfflineAssetEntity) obj2).sortIndex);
            // Negative or unknown kinds land here too, so their elements must be ZipEntry or the
            // cast throws ClassCastException.
            default:
                return CommonUtils.compareNullable(((okio.internal.ZipEntry) obj).getCanonicalPath(), ((okio.internal.ZipEntry) obj2).getCanonicalPath());
        }
    }
}
