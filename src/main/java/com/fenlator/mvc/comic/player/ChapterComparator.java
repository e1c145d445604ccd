/*
 * Orders OfflineTaskEntity objects by chapter id, ascending. Kotlin's compareValues puts a null id
 * before any non-null one, and any other element type fails the cast.
 */
package com.fenlator.mvc.comic.player;

import kotlin.comparisons.ComparisonsKt;
import app.offline.entity.OfflineTaskEntity;

import java.util.Comparator;

public final class ChapterComparator<T> implements Comparator {
    @Override
    public final int compare(Object t1, Object t2) {
        return ComparisonsKt.compareValues(((OfflineTaskEntity) t1).getChapterId(), ((OfflineTaskEntity) t2).getChapterId());
    }
}
