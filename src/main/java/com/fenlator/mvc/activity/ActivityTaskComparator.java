/*
 * Orders two kinds of records, chosen by kind. With 0 it compares ActivityTaskBean items by
 * whether their task code contains "sign". With any other value it compares OfflineTaskEntity
 * items by chapter id.
 */
package com.fenlator.mvc.activity;

import java.util.Comparator;

import app.offline.entity.OfflineTaskEntity;


public final class ActivityTaskComparator implements Comparator {
    public final int kind;

    public ActivityTaskComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object leftObject, Object rightObject) {
        switch (this.kind) {
            case 0: {
                // Tasks whose code matches "sign" are ordered first.
                ActivityTaskBean activityTaskBean = (ActivityTaskBean) rightObject;
                String taskCode = activityTaskBean.getTaskCode();
                Boolean rightMatches = kotlin.text.StringsKt.contains(taskCode == null ? "" : taskCode, "sign", false);
                ActivityTaskBean activityTaskBean2 = (ActivityTaskBean) leftObject;
                String taskCode2 = activityTaskBean2.getTaskCode();
                // Booleans order false before true, and the right item's flag is passed first. So
                // left "daily_sign" against right "share" gives compareValues(false, true) = -1. A
                // null code counts as empty and never matches, and the match is case-sensitive.
                return kotlin.comparisons.ComparisonsKt.compareValues(rightMatches, kotlin.text.StringsKt.contains(taskCode2 != null ? taskCode2 : "", "sign", false));
            }
            default:
                // Chapter ids ascend; compareValues puts a null id before any non-null one.
                return kotlin.comparisons.ComparisonsKt.compareValues(((OfflineTaskEntity) leftObject).getChapterId(), ((OfflineTaskEntity) rightObject).getChapterId());
        }
    }
}
