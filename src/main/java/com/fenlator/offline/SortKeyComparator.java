/*
 * Orders OfflineAssetEntity items by ascending sort index; compareValues ranks a null index, if
 * any, before any value.
 */
package com.fenlator.offline;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import app.offline.entity.OfflineAssetEntity;

public final class SortKeyComparator<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        // Items of any other type fail the cast.
        return ComparisonsKt.compareValues(((OfflineAssetEntity) a).getSortIndex(), ((OfflineAssetEntity) b).getSortIndex());
    }
}
