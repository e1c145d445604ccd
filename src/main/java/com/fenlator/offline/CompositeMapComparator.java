/*
 * Orders String keys first by the priority comparator. On a tie, it orders them by each key's Long
 * value in the map, smallest first. A key missing from the map counts as Long.MAX_VALUE, so it
 * sorts after keys that have smaller values.
 */
package com.fenlator.offline;

import java.util.Comparator;
import java.util.Map;

/**
 * 先按主比较器比较，相等时按映射中的 Long 值升序比较，缺失时视为 Long.MAX_VALUE。
 */
public final class CompositeMapComparator<T> implements Comparator {
    public final StringIntMapComparator primary;
    public final Map fallbackOrder;

    public CompositeMapComparator(StringIntMapComparator stringIntMapComparator, Map map) {
        this.primary = stringIntMapComparator;
        this.fallbackOrder = map;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int compare = this.primary.compare(obj, obj2);
        if (compare != 0) {
            return compare;
        }
        Map map = this.fallbackOrder;
        // Both arguments must be Strings; any other type throws ClassCastException here.
        String str = (String) obj;
        Long l = (Long) map.get(str);
        if (l == null) {
            // Example: with the map {a=5}, comparing a with b becomes 5 against Long.MAX_VALUE, so
            // a sorts first. Two missing keys compare as equal.
            l = Long.MAX_VALUE;
        }
        Map map2 = this.fallbackOrder;
        Long l2 = (Long) map2.get((String) obj2);
        if (l2 == null) {
            l2 = Long.MAX_VALUE;
        }
        return kotlin.comparisons.ComparisonsKt.compareValues(l, l2);
    }
}
