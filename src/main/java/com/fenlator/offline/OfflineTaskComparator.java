/*
 * Picks how to compare by mode. Mode 0 orders OfflineGroup items by sortValue, largest first. Any
 * other value orders kotlin Pairs by their Long second element, smallest first.
 */
package com.fenlator.offline;

import java.util.Comparator;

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
        switch (this.mode) {
            case 0:
                // The two arguments are swapped to get descending order. With sortValue 9 against
                // 3, the result is negative, so the group with 9 comes first.
                return kotlin.comparisons.ComparisonsKt.compareValues(((OfflineGroup) obj2).sortValue, ((OfflineGroup) obj).sortValue);
            default:
                // The arguments here must be Pairs holding a Long as the second element; anything
                // else throws ClassCastException.
                return kotlin.comparisons.ComparisonsKt.compareValues((Long) ((kotlin.Pair) obj).getSecond(), (Long) ((kotlin.Pair) obj2).getSecond());
        }
    }
}
