/*
 * Supplies the insert SQL, and the matching parameter binding, for one of three entity types
 * chosen by kind: offline task rows, Preference rows or WorkName rows. Room's
 * EntityInsertionAdapter compiles createQuery and then calls bind for each entity, so for a given
 * kind both methods must agree on column order and entity type. Task and Preference inserts
 * replace a row that clashes on a unique key. WorkName inserts ignore such a clash and keep the
 * stored row.
 */
package app.offline.dao;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;

import app.offline.entity.OfflineTaskEntity;

import androidx.work.impl.model.Preference;
import androidx.work.impl.model.WorkName;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class MixedInsertAdapter extends EntityInsertionAdapter {
    // Selects which of the bundled insert statements this instance prepares.
    public final int kind;

    public MixedInsertAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (kind) {
            case 0:
                // The 19 placeholders line up one for one with the 19 bindings in bind, in the
                // same column order.
                return "INSERT OR REPLACE INTO `offline_task` (`task_id`,`owner_user_id`,`business_type`,`business_id`,`chapter_id`,`asset_kind`,`title`,`cover_url`,`status`,`progress`,`total_count`,`finished_count`,`total_bytes`,`downloaded_bytes`,`priority`,`error_message`,`created_at`,`updated_at`,`completed_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 1:
                return "INSERT OR REPLACE INTO `Preference` (`key`,`long_value`) VALUES (?,?)";
            default:
                return "INSERT OR IGNORE INTO `WorkName` (`name`,`work_spec_id`) VALUES (?,?)";
        }
    }

    @Override
    public final void bind(final SupportSQLiteStatement statement, final Object value) {
        // The value is cast to the entity type for the current kind. A value of another type
        // throws ClassCastException before anything is bound.
        switch (kind) {
            case 0:
                final OfflineTaskEntity offlineTaskEntity = (OfflineTaskEntity) value;
                statement.bindString(1, offlineTaskEntity.getTaskId());
                statement.bindLong(2, offlineTaskEntity.getOwnerUserId());
                // businessType is widened to long for bindLong. The int-valued fields below that
                // go through bindLong are widened the same way.
                statement.bindLong(3, offlineTaskEntity.getBusinessType());
                statement.bindLong(4, offlineTaskEntity.getBusinessId());
                statement.bindLong(5, offlineTaskEntity.getChapterId());
                statement.bindString(6, offlineTaskEntity.getAssetKind());
                statement.bindString(7, offlineTaskEntity.getTitle());
                statement.bindString(8, offlineTaskEntity.getCoverUrl());
                statement.bindString(9, offlineTaskEntity.getStatus());
                statement.bindLong(10, offlineTaskEntity.getProgress());
                statement.bindLong(11, offlineTaskEntity.getTotalCount());
                statement.bindLong(12, offlineTaskEntity.getFinishedCount());
                statement.bindLong(13, offlineTaskEntity.getTotalBytes());
                statement.bindLong(14, offlineTaskEntity.getDownloadedBytes());
                statement.bindLong(15, offlineTaskEntity.getPriority());
                statement.bindString(16, offlineTaskEntity.getErrorMessage());
                statement.bindLong(17, offlineTaskEntity.getCreatedAt());
                statement.bindLong(18, offlineTaskEntity.getUpdatedAt());
                // completed_at is the only task column that may be bound as SQL NULL. A null Long
                // becomes NULL at position 19, and any other value is bound as its long.
                final Long completedAt = offlineTaskEntity.getCompletedAt();
                if (completedAt == null) {
                    statement.bindNull(19);
                    return;
                } else {
                    statement.bindLong(19, completedAt.longValue());
                    return;
                }
            case 1:
                final Preference preference = (Preference) value;
                statement.bindString(1, preference.getKey());
                // The preference value goes into long_value at position 2, after the key.
                statement.bindLong(2, preference.getValue());
                return;
            default:
                final WorkName workName = (WorkName) value;
                // The name and work_spec_id bind to positions 1 and 2. With OR IGNORE, a clashing
                // row is left as it was.
                statement.bindString(1, workName.getName());
                statement.bindString(2, workName.getWorkSpecId());
                return;
        }
    }
}
