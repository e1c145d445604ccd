/*
 * Orders String keys by their Integer value in the map, highest first. A key missing from the map
 * counts as 0.
 */
package com.fenlator.offline;

import java.util.Comparator;
import java.util.Map;

/**
 * 按映射中的整数值降序比较键，缺失时视为 0。
 */
public final class StringIntMapComparator<T> implements Comparator {
    public final Map priorities;

    public StringIntMapComparator(Map map) {
        this.priorities = map;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // obj2 is looked up first and becomes the left operand, which turns the ascending
        // compareValues into descending order.
        String str = (String) obj2;
        int i = 0;
        Integer num = (Integer) this.priorities.get(str);
        if (num == null) {
            num = 0;
        }
        Map map = this.priorities;
        String str2 = (String) obj;
        Integer num2 = (Integer) map.get(str2);
        if (num2 != null) {
            i = num2;
        }
        // Example: with priorities {x=2}, compare(x, y) gives num 0 for y and i 2 for x.
        // compareValues(0, 2) is negative, so x sorts before y.
        return kotlin.comparisons.ComparisonsKt.compareValues(num, i);
    }
}
