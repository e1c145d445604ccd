/*
 * Gives Room's EntityInsertionAdapter the SQL and bindings for writing OfflineManifestEntity rows
 * to offline_manifest. OfflineDao_Impl holds one instance, and its insertManifests passes whole
 * lists to it inside a transaction.
 */
package app.offline.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import app.offline.entity.OfflineManifestEntity;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class ManifestInsertAdapter extends EntityInsertionAdapter {
    public ManifestInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // OR REPLACE turns a write whose key already exists into an overwrite instead of a
        // constraint error.
        return "INSERT OR REPLACE INTO `offline_manifest` (`manifest_id`,`owner_user_id`,`business_type`,`business_id`,`chapter_id`,`asset_kind`,`title`,`payload_json`,`version`,`created_at`,`updated_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        OfflineManifestEntity offlineManifestEntity = (OfflineManifestEntity) entity;
        // Bind indexes are 1-based and follow the column order in createQuery, so adding a column
        // means changing both together.
        statement.bindString(1, offlineManifestEntity.getManifestId());
        statement.bindLong(2, offlineManifestEntity.getOwnerUserId());
        statement.bindLong(3, offlineManifestEntity.getBusinessType());
        statement.bindLong(4, offlineManifestEntity.getBusinessId());
        statement.bindLong(5, offlineManifestEntity.getChapterId());
        statement.bindString(6, offlineManifestEntity.getAssetKind());
        statement.bindString(7, offlineManifestEntity.getTitle());
        statement.bindString(8, offlineManifestEntity.getPayloadJson());
        statement.bindLong(9, offlineManifestEntity.getVersion());
        statement.bindLong(10, offlineManifestEntity.getCreatedAt());
        statement.bindLong(11, offlineManifestEntity.getUpdatedAt());
    }
}
