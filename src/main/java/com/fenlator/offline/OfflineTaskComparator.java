package com.fenlator.offline;

import java.util.Comparator;

import kotlin.Pair;
import kotlin.comparisons.ComparisonsKt;

/**
 * mode 为 0 时按 OfflineGroup 的 sortValue 降序比较；否则按 Pair 的第二个值升序比较。
 */
public final class OfflineTaskComparator implements Comparator {
    public final int mode;

    public OfflineTaskComparator(int i) {
        this.mode = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Mode 0 needs OfflineGroup elements. Any other mode needs Y8.i elements whose d() is a
        // Long; otherwise the cast throws.
        switch (this.mode) {
            case 0:
                return ComparisonsKt.compareValues(sortValue((CacheItem.OfflineGroup) obj2), sortValue((CacheItem.OfflineGroup) obj));
            default:
                return ComparisonsKt.compareValues((Long) ((Pair) obj).getSecond(), (Long) ((Pair) obj2).getSecond());
        }
    }

    /**
     * A group's sort value: the latest time one of its tasks was touched (updated, else created), as
     * the offline cache list orders its groups.
     */
    private static long sortValue(CacheItem.OfflineGroup item) {
        long latest = Long.MIN_VALUE;
        for (app.offline.entity.OfflineTaskEntity task : item.getGroup().getTasks()) {
            latest = Math.max(latest, Math.max(task.getUpdatedAt(), task.getCreatedAt()));
        }
        return latest;
    }
}
