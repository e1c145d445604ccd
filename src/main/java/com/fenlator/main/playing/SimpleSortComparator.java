/*
 * Comparator chosen by mode. Mode 0 orders PlayingActivity.LrcLine by timeMs, and any other mode
 * orders OfflineAssetEntity by sortIndex, both through CommonUtils.compareNullable.
 */
package com.fenlator.main.playing;

import androidx.annotation.Nullable;

import app.common.CommonUtils;
import app.offline.entity.OfflineAssetEntity;

import java.util.Comparator;

public final class SimpleSortComparator implements Comparator {

    public final int mode;

    public SimpleSortComparator (int radioBox) {
        this.mode = radioBox;
    }

    @Override
    public int compare(@Nullable Object a, @Nullable Object b) {
        int result = 0;
        switch(this.mode) {
            case 0:
                result =  CommonUtils.compareNullable(((PlayingActivity.LrcLine) a).timeMs, ((PlayingActivity.LrcLine) b).timeMs);
                break;
            default:
                // Every mode other than 0 casts to OfflineAssetEntity, so passing any other type
                // here throws ClassCastException.
                result =  CommonUtils.compareNullable(((OfflineAssetEntity) a).sortIndex, ((OfflineAssetEntity) b).sortIndex);
                break;
        }
        return result;
    }
}
