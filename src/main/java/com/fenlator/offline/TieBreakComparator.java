/*
 * Wraps an OfflineTaskComparator. Only when that comparator reports a tie does it order
 * OfflineGroup items by groupKey, ascending.
 */
package com.fenlator.offline;

import java.util.Comparator;

/**
 * 主比较器结果相等时，按 OfflineGroup 的 groupKey 升序比较。
 */
public final class TieBreakComparator<T> implements Comparator {
    public final OfflineTaskComparator primary;

    public TieBreakComparator(OfflineTaskComparator offlineTaskComparator) {
        this.primary = offlineTaskComparator;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int compare = this.primary.compare(obj, obj2);
        // The tie-break casts both arguments to OfflineGroup, so on a tie any other element type
        // throws ClassCastException.
        return compare != 0 ? compare : kotlin.comparisons.ComparisonsKt.compareValues(((OfflineGroup) obj).groupKey, ((OfflineGroup) obj2).groupKey);
    }
}
