/*
 * Wraps another comparator and settles its ties. With kind 0 it breaks them by ActivityTaskBean
 * sort value, otherwise by OfflineTaskEntity title. A non-zero result from the delegate always
 * wins.
 */
package com.fenlator.mvc.activity;

import java.util.Comparator;

import app.offline.entity.OfflineTaskEntity;

public final class ChainedComparator implements Comparator {
    public final int kind;
    public final Comparator delegate;

    public ChainedComparator(Comparator comparator, int kind) {
        this.kind = kind;
        this.delegate = comparator;
    }

    @Override
    public final int compare(Object leftObject, Object rightObject) {
        switch (this.kind) {
            case 0: {
                int i = delegate.compare(leftObject, rightObject);
                if (i == 0) {
                    Integer sort = ((ActivityTaskBean) leftObject).getSort();
                    Integer leftSort = sort == null ? Integer.valueOf(0) : sort;
                    Integer rightSort = ((ActivityTaskBean) rightObject).getSort();
                    // Null sorts count as 0. A task with no sort against one with sort 3 compares
                    // 0 to 3, so the task without a sort comes first.
                    i = kotlin.comparisons.ComparisonsKt.compareValues(leftSort, rightSort == null ? Integer.valueOf(0) : rightSort);
                }
                return i;
            }
            default: {
                int i = delegate.compare(leftObject, rightObject);
                // Ties fall back to natural string order of titles, with a null title before any
                // non-null one.
                return i == 0 ? kotlin.comparisons.ComparisonsKt.compareValues(((OfflineTaskEntity) leftObject).getTitle(), ((OfflineTaskEntity) rightObject).getTitle()) : i;
            }
        }
    }
}
