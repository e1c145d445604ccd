/*
 * Gives Room's EntityInsertionAdapter the INSERT OR REPLACE SQL and bindings for one of two
 * tables, offline_authorization or play_list, chosen by a variant fixed at construction.
 * createQuery and bind switch on the same variant, so an instance pairs its statement with the
 * matching entity type. Passing the other entity type to insert fails with ClassCastException in
 * bind. OfflineDao_Impl builds this class with variant 0 for its authorizationInsertAdapter.
 */
package app.offline.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import app.offline.entity.OfflineAuthorizationEntity;
import app.offline.entity.SongEntity;

import androidx.sqlite.db.SupportSQLiteStatement;

/** Variant 0 inserts offline authorizations, any other variant inserts play list songs. */
public final class MultiEntityInsertAdapter extends EntityInsertionAdapter {
    /**
     * Read by both createQuery and bind. Being final, it keeps an instance bound to one table for
     * its lifetime.
     */
    public final int variant;

    public MultiEntityInsertAdapter(RoomDatabase database, int variant) {
        super(database);
        this.variant = variant;
    }

    @Override
    public final String createQuery() {
        switch (this.variant) {
            case 0:
                // Seventeen columns and seventeen placeholders. bind fills indexes 1 through 17 in
                // this exact order.
                return "INSERT OR REPLACE INTO `offline_authorization` (`authorization_id`,`owner_user_id`,`site_id`,`business_type`,`business_id`,`chapter_id`,`asset_kind`,`grant_type`,`status`,`issued_at`,`expires_at`,`last_verified_at`,`server_time_at_verify`,`elapsed_realtime_at_verify`,`policy_version`,`signature`,`updated_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            default:
                return "INSERT OR REPLACE INTO `play_list` (`type`,`song_id`,`title`,`artist`,`artist_id`,`album`,`album_id`,`album_cover`,`duration`,`uri`,`path`,`file_name`,`file_size`,`unique_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        switch (this.variant) {
            case 0:
                OfflineAuthorizationEntity offlineAuthorizationEntity = (OfflineAuthorizationEntity) entity;
                statement.bindString(1, offlineAuthorizationEntity.getAuthorizationId());
                statement.bindLong(2, offlineAuthorizationEntity.getOwnerUserId());
                statement.bindLong(3, offlineAuthorizationEntity.getSiteId());
                statement.bindLong(4, offlineAuthorizationEntity.getBusinessType());
                statement.bindLong(5, offlineAuthorizationEntity.getBusinessId());
                statement.bindLong(6, offlineAuthorizationEntity.getChapterId());
                statement.bindString(7, offlineAuthorizationEntity.getAssetKind());
                statement.bindString(8, offlineAuthorizationEntity.getGrantType());
                statement.bindString(9, offlineAuthorizationEntity.getStatus());
                statement.bindLong(10, offlineAuthorizationEntity.getIssuedAt());
                // expires_at is the only value this branch may bind as NULL. Rows stored that way
                // are skipped by the expires_at IS NOT NULL filter in getExpiredAuthorizations.
                Long expiresAt = offlineAuthorizationEntity.getExpiresAt();
                if (expiresAt == null) {
                    statement.bindNull(11);
                } else {
                    // The Long is unboxed only after the null check, which avoids a
                    // NullPointerException.
                    statement.bindLong(11, expiresAt);
                }
                statement.bindLong(12, offlineAuthorizationEntity.getLastVerifiedAt());
                statement.bindLong(13, offlineAuthorizationEntity.getServerTimeAtVerify());
                statement.bindLong(14, offlineAuthorizationEntity.getElapsedRealtimeAtVerify());
                statement.bindLong(15, offlineAuthorizationEntity.getPolicyVersion());
                statement.bindString(16, offlineAuthorizationEntity.getSignature());
                statement.bindLong(17, offlineAuthorizationEntity.getUpdatedAt());
                break;
            default:
                // Fourteen values match the play_list column list. The entity's key is written to
                // unique_id at position 14.
                SongEntity songEntity = (SongEntity) entity;
                statement.bindLong(1, songEntity.getType());
                statement.bindLong(2, songEntity.getSongId());
                statement.bindString(3, songEntity.getTitle());
                statement.bindString(4, songEntity.getArtist());
                statement.bindLong(5, songEntity.getArtistId());
                statement.bindString(6, songEntity.getAlbum());
                statement.bindLong(7, songEntity.getAlbumId());
                statement.bindString(8, songEntity.getAlbumCover());
                statement.bindLong(9, songEntity.getDuration());
                statement.bindString(10, songEntity.getUri());
                statement.bindString(11, songEntity.getPath());
                statement.bindString(12, songEntity.getFileName());
                statement.bindLong(13, songEntity.getFileSize());
                statement.bindString(14, songEntity.getKey());
                break;
        }
    }
}
