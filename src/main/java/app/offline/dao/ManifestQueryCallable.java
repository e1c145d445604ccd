/*
 * Backs three OfflineDao_Impl suspend methods with Room work picked by the variant:
 * getManifestForKey uses 0, getTasksForBusiness uses 1, and deleteAuthorization reaches the
 * default branch. The two read branches take a bound RoomSQLiteQuery, turn cursor rows into
 * entities and release the query in a finally block. The write branch borrows the DAO's shared
 * taskDeleteStatement, binds the given String id, and runs the statement in a transaction. It then
 * hands the statement back to the shared pool.
 */
package app.offline.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import app.offline.entity.OfflineManifestEntity;
import app.offline.entity.OfflineTaskEntity;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Variant 0 reads one manifest, variant 1 reads a task list, any other variant runs the
 * task delete statement for the given id inside a transaction.
 */
public final class ManifestQueryCallable implements Callable {
    /**
     * Selects the branch in call. Any value other than 0 or 1 falls through to the delete.
     */
    public final int variant;
    public final OfflineDao_Impl dao;
    /**
     * Holds a RoomSQLiteQuery for variants 0 and 1 and a String id otherwise. The casts in call
     * depend on this pairing.
     */
    public final Object argument;

    public ManifestQueryCallable(OfflineDao_Impl dao, Object argument, int variant) {
        this.variant = variant;
        this.dao = dao;
        this.argument = argument;
    }

    @Override
    public final Object call() {
        int currentVariant = this.variant;
        OfflineDao_Impl offlineDao_Impl = this.dao;
        switch (currentVariant) {
            case 0:
                // The query from getManifestForKey carries LIMIT 1, so at most one row is read
                // here.
                Cursor manifestCursor = DBUtil.query(offlineDao_Impl.database, (androidx.room.RoomSQLiteQuery) this.argument, false, null);
                try {
                    int manifestIdIndex = CursorUtil.getColumnIndexOrThrow(manifestCursor, "manifest_id");
                    int ownerUserIdIndex = CursorUtil.getColumnIndexOrThrow(manifestCursor, "owner_user_id");
                    int businessTypeIndex = CursorUtil.getColumnIndexOrThrow(manifestCursor, "business_type");
                    int businessIdIndex = CursorUtil.getColumnIndexOrThrow(manifestCursor, "business_id");
                    int chapterIdIndex = CursorUtil.getColumnIndexOrThrow(manifestCursor, "chapter_id");
                    int assetKindIndex = CursorUtil.getColumnIndexOrThrow(manifestCursor, "asset_kind");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(manifestCursor, "title");
                    int payloadJsonIndex = CursorUtil.getColumnIndexOrThrow(manifestCursor, "payload_json");
                    int versionIndex = CursorUtil.getColumnIndexOrThrow(manifestCursor, "version");
                    int createdAtIndex = CursorUtil.getColumnIndexOrThrow(manifestCursor, "created_at");
                    int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(manifestCursor, "updated_at");
                    // Stays null when no manifest matches, so the suspend caller gets null instead
                    // of an exception.
                    OfflineManifestEntity offlineManifestEntity = null;
                    // moveToFirst returns false on an empty cursor, which skips construction. Only
                    // the first row is ever mapped.
                    if (manifestCursor.moveToFirst()) {
                        offlineManifestEntity = new OfflineManifestEntity(manifestCursor.getString(manifestIdIndex), manifestCursor.getLong(ownerUserIdIndex), manifestCursor.getInt(businessTypeIndex), manifestCursor.getLong(businessIdIndex), manifestCursor.getLong(chapterIdIndex), manifestCursor.getString(assetKindIndex), manifestCursor.getString(titleIndex), manifestCursor.getString(payloadJsonIndex), manifestCursor.getInt(versionIndex), manifestCursor.getLong(createdAtIndex), manifestCursor.getLong(updatedAtIndex));
                    }
                    return offlineManifestEntity;
                } finally {
                    manifestCursor.close();
                    ((androidx.room.RoomSQLiteQuery) this.argument).release();
                }
            case 1:
                // From getTasksForBusiness, rows arrive ordered by priority and then updated_at,
                // both descending. The list keeps that order.
                Cursor taskCursor = DBUtil.query(offlineDao_Impl.database, (androidx.room.RoomSQLiteQuery) this.argument, false, null);
                try {
                    int taskIdIndex = CursorUtil.getColumnIndexOrThrow(taskCursor, "task_id");
                    int ownerUserIdIndex = CursorUtil.getColumnIndexOrThrow(taskCursor, "owner_user_id");
                    int businessTypeIndex = CursorUtil.getColumnIndexOrThrow(taskCursor, "business_type");
                    int businessIdIndex = CursorUtil.getColumnIndexOrThrow(taskCursor, "business_id");
                    int chapterIdIndex = CursorUtil.getColumnIndexOrThrow(taskCursor, "chapter_id");
                    int assetKindIndex = CursorUtil.getColumnIndexOrThrow(taskCursor, "asset_kind");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(taskCursor, "title");
                    int coverUrlIndex = CursorUtil.getColumnIndexOrThrow(taskCursor, "cover_url");
                    int statusIndex = CursorUtil.getColumnIndexOrThrow(taskCursor, "status");
                    int progressIndex = CursorUtil.getColumnIndexOrThrow(taskCursor, "progress");
                    int totalCountIndex = CursorUtil.getColumnIndexOrThrow(taskCursor, "total_count");
                    int finishedCountIndex = CursorUtil.getColumnIndexOrThrow(taskCursor, "finished_count");
                    int totalBytesIndex = CursorUtil.getColumnIndexOrThrow(taskCursor, "total_bytes");
                    int downloadedBytesIndex = CursorUtil.getColumnIndexOrThrow(taskCursor, "downloaded_bytes");
                    int priorityIndex = CursorUtil.getColumnIndexOrThrow(taskCursor, "priority");
                    int errorMessageIndex = CursorUtil.getColumnIndexOrThrow(taskCursor, "error_message");
                    int createdAtIndex = CursorUtil.getColumnIndexOrThrow(taskCursor, "created_at");
                    int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(taskCursor, "updated_at");
                    int completedAtIndex = CursorUtil.getColumnIndexOrThrow(taskCursor, "completed_at");
                    // Presized to the row count so the loop appends without regrowing the list.
                    ArrayList arrayList = new ArrayList(taskCursor.getCount());
                    while (taskCursor.moveToNext()) {
                        String taskId = taskCursor.getString(taskIdIndex);
                        long ownerUserId = taskCursor.getLong(ownerUserIdIndex);
                        int businessType = taskCursor.getInt(businessTypeIndex);
                        long businessId = taskCursor.getLong(businessIdIndex);
                        long chapterId = taskCursor.getLong(chapterIdIndex);
                        String assetKind = taskCursor.getString(assetKindIndex);
                        String title = taskCursor.getString(titleIndex);
                        String coverUrl = taskCursor.getString(coverUrlIndex);
                        String status = taskCursor.getString(statusIndex);
                        int progress = taskCursor.getInt(progressIndex);
                        int totalCount = taskCursor.getInt(totalCountIndex);
                        int finishedCount = taskCursor.getInt(finishedCountIndex);
                        long totalBytes = taskCursor.getLong(totalBytesIndex);
                        long downloadedBytes = taskCursor.getLong(downloadedBytesIndex);
                        int priority = taskCursor.getInt(priorityIndex);
                        String errorMessage = taskCursor.getString(errorMessageIndex);
                        long createdAt = taskCursor.getLong(createdAtIndex);
                        long updatedAt = taskCursor.getLong(updatedAtIndex);
                        // completed_at is the only column checked with isNull. A row without a
                        // completion time therefore yields a null Long instead of a number.
                        Long completedAt = taskCursor.isNull(completedAtIndex) ? null : Long.valueOf(taskCursor.getLong(completedAtIndex));
                        OfflineTaskEntity task = new OfflineTaskEntity(taskId, ownerUserId, businessType, businessId, chapterId, assetKind, title, coverUrl, status, progress, totalCount, finishedCount, totalBytes, downloadedBytes, priority, errorMessage, createdAt, updatedAt, completedAt);
                        arrayList.add(task);
                    }
                    return arrayList;
                } finally {
                    // Closes the cursor and releases the pooled query whether mapping succeeded or
                    // threw.
                    taskCursor.close();
                    ((androidx.room.RoomSQLiteQuery) this.argument).release();
                }
            default:
                SharedSQLiteStatement statement = offlineDao_Impl.taskDeleteStatement;
                RoomDatabase database = offlineDao_Impl.database;
                // Acquired before the outer try, so the release in its finally only runs for a
                // statement actually obtained. The String id then fills the single placeholder.
                SupportSQLiteStatement boundStatement = statement.acquire();
                boundStatement.bindString(1, (String) this.argument);
                Object result;
                try {
                    // beginTransaction sits inside the outer try, so the statement is still
                    // released if starting the transaction throws.
                    database.beginTransaction();
                    try {
                        boundStatement.executeUpdateDelete();
                        // Reached only after executeUpdateDelete returns. If the delete throws,
                        // endTransaction rolls it back.
                        database.setTransactionSuccessful();
                        // The number of deleted rows is dropped. Callers get Unit whether
                        // zero or many rows matched.
                        result = kotlin.Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    // Hands the statement back to SharedSQLiteStatement so later deletes can reuse
                    // it instead of compiling a new one.
                    statement.release(boundStatement);
                }
                // result is assigned only on the success path. Any exception leaves through both
                // finally blocks before this line.
                return result;
        }
    }
}
