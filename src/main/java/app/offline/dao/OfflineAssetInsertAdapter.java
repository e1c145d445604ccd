/*
 * Supplies the insert SQL and the binding for offline asset rows (kind 0) or WorkProgress rows
 * (any other kind), both written as INSERT OR REPLACE. Room compiles createQuery and then calls
 * bind once per entity. For kind 0, the 15 placeholders in the asset statement match the 15
 * bindings below position for position.
 */
package app.offline.dao;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;

import app.offline.entity.OfflineAssetEntity;

import androidx.work.impl.model.WorkProgress;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class OfflineAssetInsertAdapter extends EntityInsertionAdapter {
    // Selects which of the bundled insert statements this instance prepares.
    public final int kind;

    public OfflineAssetInsertAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (kind) {
            case 0:
                // A row that clashes on a unique key is replaced whole, so the stored created_at
                // is overwritten by the incoming entity's value.
                return "INSERT OR REPLACE INTO `offline_asset` (`asset_id`,`task_id`,`owner_user_id`,`business_type`,`business_id`,`chapter_id`,`asset_kind`,`source_url`,`local_path`,`mime_type`,`sort_index`,`file_size`,`checksum`,`created_at`,`updated_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            default:
                return "INSERT OR REPLACE INTO `WorkProgress` (`work_spec_id`,`progress`) VALUES (?,?)";
        }
    }

    @Override
    public final void bind(final SupportSQLiteStatement statement, final Object value) {
        switch (kind) {
            case 0:
                // A value that is not an OfflineAssetEntity throws ClassCastException here, before
                // any binding.
                final OfflineAssetEntity offlineAssetEntity = (OfflineAssetEntity) value;
                statement.bindString(1, offlineAssetEntity.getAssetId());
                // task_id at position 2 links the asset to its task. The five key values that
                // follow repeat the task-style key on every asset row.
                statement.bindString(2, offlineAssetEntity.getTaskId());
                statement.bindLong(3, offlineAssetEntity.getOwnerUserId());
                statement.bindLong(4, offlineAssetEntity.getBusinessType());
                statement.bindLong(5, offlineAssetEntity.getBusinessId());
                statement.bindLong(6, offlineAssetEntity.getChapterId());
                statement.bindString(7, offlineAssetEntity.getAssetKind());
                statement.bindString(8, offlineAssetEntity.getSourceUrl());
                statement.bindString(9, offlineAssetEntity.getLocalPath());
                statement.bindString(10, offlineAssetEntity.getMimeType());
                // sort_index and file_size are integers bound at positions 11 and 12. A maintainer
                // adding a column must insert it at the same spot in both the column list and
                // these bindings.
                statement.bindLong(11, offlineAssetEntity.getSortIndex());
                statement.bindLong(12, offlineAssetEntity.getFileSize());
                statement.bindString(13, offlineAssetEntity.getChecksum());
                // created_at and updated_at fill the last two positions, 14 and 15, matching the
                // end of the column list.
                statement.bindLong(14, offlineAssetEntity.getCreatedAt());
                statement.bindLong(15, offlineAssetEntity.getUpdatedAt());
                return;
            default:
                final WorkProgress workProgress = (WorkProgress) value;
                workProgress.getClass();
                statement.bindString(1, null);
                throw null;
        }
    }
}
