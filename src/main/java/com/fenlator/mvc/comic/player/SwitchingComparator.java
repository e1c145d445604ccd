package com.fenlator.mvc.comic.player;

import com.fenlator.main.playing.PlayingActivity;
import com.fenlator.mvc.feed.v3.FeedItem;
import kotlin.comparisons.ComparisonsKt;
import kotlin.reflect.KParameter;
import app.offline.entity.OfflineAssetEntity;
import app.offline.entity.OfflineTaskEntity;

import java.util.Comparator;

/**
 * One comparator for five element kinds, chosen by type. Type 0 orders offline assets by chapter
 * id, 1 orders LrcLine by timeMs, 2 orders feed items by getLastFeedAt, 3 orders offline tasks by
 * chapter id, and any other value orders KParameter by name. All use Kotlin's compareValues:
 * ascending, with null first.
 */
public final class SwitchingComparator implements Comparator {
    public final int type;

    public SwitchingComparator(int type) {
        this.type = type;
    }

    @Override
    public final int compare(Object t1, Object t2) {
        // type must match the element type of what is sorted, since a mismatch fails the cast with
        // ClassCastException.
        switch (this.type) {
            case 0:
                return ComparisonsKt.compareValues(((OfflineAssetEntity) t1).getChapterId(), ((OfflineAssetEntity) t2).getChapterId());
            case 1:
                return ComparisonsKt.compareValues(((PlayingActivity.LrcLine) t1).timeMs, ((PlayingActivity.LrcLine) t2).timeMs);
            case 2:
                return ComparisonsKt.compareValues(((FeedItem) t1).getLastFeedAt(), ((FeedItem) t2).getLastFeedAt());
            case 3:
                // Same ordering as ChapterComparator.
                return ComparisonsKt.compareValues(((OfflineTaskEntity) t1).getChapterId(), ((OfflineTaskEntity) t2).getChapterId());
            default:
                return ComparisonsKt.compareValues(((KParameter) t1).getName(), ((KParameter) t2).getName());
        }
    }
}
