/*
 * Deletes play_list rows one entity at a time, matching each SongEntity's key against unique_id.
 * Room compiles createQuery and calls bind once for each entity passed to it.
 */
package app.offline.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.offline.entity.SongEntity;

public final class PlayListDeletionAdapter extends EntityDeletionOrUpdateAdapter {
    @Override
    public final String createQuery() {
        return "DELETE FROM `play_list` WHERE `unique_id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        // The entity is cast to SongEntity, so any other type throws ClassCastException. getKey
        // fills the only placeholder, so two songs with the same key target the same row.
        statement.bindString(1, ((SongEntity) entity).getKey());
    }

    public PlayListDeletionAdapter(RoomDatabase database) {
        super(database);
    }
}
