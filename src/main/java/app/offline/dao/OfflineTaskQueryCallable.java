/*
 * Runs one of two jobs for the offline DAO. With kind 0 it inserts a list through the dao's
 * assetInsertAdapter inside a transaction and returns kotlin.Unit. With any other kind it runs a
 * RoomSQLiteQuery and maps every result row to an OfflineTaskEntity, returning the list. The
 * argument must be a List for kind 0 and a RoomSQLiteQuery otherwise, because call casts it
 * without checking.
 */
package app.offline.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.fenlator.storage.db.MusicDatabase_Impl;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.offline.entity.OfflineTaskEntity;


import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class OfflineTaskQueryCallable implements Callable {
    // 0 inserts the given list in a transaction, otherwise the given task query is run.
    public final int kind;
    public final OfflineDao_Impl dao;
    /**
     * Cast only inside call: to a List for kind 0, or to a RoomSQLiteQuery for any other kind.
     */
    public final Object argument;

    public OfflineTaskQueryCallable(OfflineDao_Impl offlineDao_Impl, Object obj, int i) {
        this.kind = i;
        this.dao = offlineDao_Impl;
        this.argument = obj;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                final RoomDatabase roomDatabase = this.dao.database;
                // One transaction covers the whole list. If any element fails, endTransaction
                // rolls back every row inserted before it.
                roomDatabase.beginTransaction();
                try {
                    // EntityInsertionAdapter.insert binds and executes each element in iteration
                    // order. An empty list opens and commits a transaction that writes nothing.
                    this.dao.assetInsertAdapter.insert((List) this.argument);
                    roomDatabase.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    roomDatabase.endTransaction();
                }
            default:
                final MusicDatabase_Impl database = this.dao.database;
                final RoomSQLiteQuery query = (RoomSQLiteQuery) this.argument;
                // The query runs with maybeCopy false and no cancellation signal, so rows are read
                // straight from the live cursor.
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // All 19 column indexes are resolved before the first row is read. A missing
                    // column throws IllegalArgumentException, and the finally block still closes
                    // the cursor and releases the query.
                    int taskIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "task_id");
                    int ownerUserIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "owner_user_id");
                    int businessTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "business_type");
                    int businessIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "business_id");
                    int chapterIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chapter_id");
                    int assetKindIndex = CursorUtil.getColumnIndexOrThrow(cursor, "asset_kind");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int coverUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cover_url");
                    int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int progressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "progress");
                    int totalCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "total_count");
                    int finishedCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "finished_count");
                    int totalBytesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "total_bytes");
                    int downloadedBytesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloaded_bytes");
                    int priorityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "priority");
                    int errorMessageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "error_message");
                    int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
                    int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updated_at");
                    int completedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "completed_at");
                    // The list is presized to the cursor's row count. A query with no rows returns
                    // an empty list, never null.
                    final ArrayList tasks = new ArrayList(cursor.getCount());
                    // The cursor starts before the first row, so moveToNext visits every row once,
                    // in the query's order.
                    while (cursor.moveToNext()) {
                        // completed_at is the only column checked with isNull, so a task without a
                        // completion time gets a null Long. Progress, counts and priority are read
                        // as int, and the byte totals as long.
                        tasks.add(new OfflineTaskEntity(cursor.getString(taskIdIndex), cursor.getLong(ownerUserIdIndex), cursor.getInt(businessTypeIndex), cursor.getLong(businessIdIndex), cursor.getLong(chapterIdIndex), cursor.getString(assetKindIndex), cursor.getString(titleIndex), cursor.getString(coverUrlIndex), cursor.getString(statusIndex), cursor.getInt(progressIndex), cursor.getInt(totalCountIndex), cursor.getInt(finishedCountIndex), cursor.getLong(totalBytesIndex), cursor.getLong(downloadedBytesIndex), cursor.getInt(priorityIndex), cursor.getString(errorMessageIndex), cursor.getLong(createdAtIndex), cursor.getLong(updatedAtIndex), cursor.isNull(completedAtIndex) ? null : Long.valueOf(cursor.getLong(completedAtIndex))));
                    }
                    return tasks;
                } finally {
                    cursor.close();
                    // release returns the query to Room's shared pool, so it must not be run again
                    // after call.
                    query.release();
                }
        }
    }
}
