/*
 * Reads and writes the stored play queue through one RoomDatabase. getAll runs a new SELECT on
 * each call and maps every row to a SongEntity by column name. insertAll writes a whole list
 * inside one transaction. clear runs a shared prepared statement inside its own transaction. Each
 * method first asserts that it is not running inside a suspending transaction.
 */
package app.offline.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.offline.entity.SongEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Room's implementation of PlayListDao over the play_list table: the stored play queue, one
 * SongEntity per row, in insertion order.
 */
public final class PlayListDao_Impl implements PlayListDao {
    private final RoomDatabase database;
    // Variant 1 inserts play list songs.
    private final MultiEntityInsertAdapter songInsertAdapter;
    // Kind 2 clears play_list.
    private final SharedSQLiteStatement clearStatement;

    public PlayListDao_Impl(RoomDatabase database) {
        this.database = database;
        // Both statement helpers are built once for each DAO and work on the same database.
        this.songInsertAdapter = new MultiEntityInsertAdapter(database, 1);
        this.clearStatement = new MixedUpdateStatement(database, 2);
    }

    @Override
    public List<SongEntity> getAll() {
        // The query has no bind arguments, hence 0. The pooled query object is given back in the
        // finally block.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM play_list", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // Columns are looked up by name, so their order in the table does not matter. A
            // missing column throws here instead of being read from the wrong field.
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int songIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "song_id");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int artistIndex = CursorUtil.getColumnIndexOrThrow(cursor, "artist");
            int artistIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "artist_id");
            int albumIndex = CursorUtil.getColumnIndexOrThrow(cursor, "album");
            int albumIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "album_id");
            int albumCoverIndex = CursorUtil.getColumnIndexOrThrow(cursor, "album_cover");
            int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            int uriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uri");
            int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "path");
            int fileNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_name");
            int fileSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_size");
            int uniqueIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "unique_id");
            // The list is sized from the row count, so an empty table gives an empty list, not
            // null.
            List<SongEntity> songs = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                SongEntity song = new SongEntity(cursor.getInt(typeIndex), cursor.getLong(songIdIndex), cursor.getString(titleIndex), cursor.getString(artistIndex), cursor.getLong(artistIdIndex), cursor.getString(albumIndex), cursor.getLong(albumIdIndex), cursor.getString(albumCoverIndex), cursor.getLong(durationIndex), cursor.getString(uriIndex), cursor.getString(pathIndex), cursor.getString(fileNameIndex), cursor.getLong(fileSizeIndex));
                // unique_id is not one of the constructor's values, so it is set through setKey
                // after the entity is built.
                song.setKey(cursor.getString(uniqueIdIndex));
                songs.add(song);
            }
            return songs;
        } finally {
            // The cursor is closed before the query is released, even when mapping a row throws.
            cursor.close();
            query.release();
        }
    }

    @Override
    public void insertAll(List<SongEntity> songs) {
        database.assertNotSuspendingTransaction();
        // All songs go in under one transaction. If insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back, so none of the songs are stored.
        database.beginTransaction();
        try {
            songInsertAdapter.insert(songs);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void clear() {
        database.assertNotSuspendingTransaction();
        // The statement is acquired outside the transaction and released in the outer finally, so
        // it goes back to the pool even if beginTransaction fails.
        SupportSQLiteStatement statement = clearStatement.acquire();
        try {
            database.beginTransaction();
            try {
                // The count of changed rows that this call returns is ignored.
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            clearStatement.release(statement);
        }
    }
}
