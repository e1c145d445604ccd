package app.offline.dao;

import android.database.Cursor;

import androidx.room.o_2;
import androidx.room.s_2;

import app.offline.entity.OfflineManifestEntity;
import app.offline.entity.OfflineTaskEntity;

import dbutil.CursorColumns;
import dbutil.QueryRunner;
import lang.UnitValue;
import sqlite.BindableStatement;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Variant 0 reads one manifest, variant 1 reads a task list, any other variant runs the
 * task delete statement for the given id inside a transaction.
 */
public final class ManifestQueryCallable implements Callable {
    /**
     * Chooses the branch in call(): 0 and 1 read through a cursor, and every other value runs the
     * task delete.
     */
    public final int variant;
    public final OfflineDao_Impl dao;
    /**
     * Holds the query object for variants 0 and 1 and the task id String for every other value.
     * call() casts it to match the variant, so a mismatched pair throws ClassCastException.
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
                Cursor manifestCursor = QueryRunner.query(offlineDao_Impl.database, (androidx.room.q_2) this.argument);
                try {
                    // Columns are found by name once, before any row is read. The SELECT may
                    // therefore return them in any order, and the mapping below reuses these
                    // indexes.
                    int manifestIdIndex = CursorColumns.indexOf(manifestCursor, "manifest_id");
                    int ownerUserIdIndex = CursorColumns.indexOf(manifestCursor, "owner_user_id");
                    int businessTypeIndex = CursorColumns.indexOf(manifestCursor, "business_type");
                    int businessIdIndex = CursorColumns.indexOf(manifestCursor, "business_id");
                    int chapterIdIndex = CursorColumns.indexOf(manifestCursor, "chapter_id");
                    int assetKindIndex = CursorColumns.indexOf(manifestCursor, "asset_kind");
                    int titleIndex = CursorColumns.indexOf(manifestCursor, "title");
                    int payloadJsonIndex = CursorColumns.indexOf(manifestCursor, "payload_json");
                    int versionIndex = CursorColumns.indexOf(manifestCursor, "version");
                    int createdAtIndex = CursorColumns.indexOf(manifestCursor, "created_at");
                    int updatedAtIndex = CursorColumns.indexOf(manifestCursor, "updated_at");
                    OfflineManifestEntity offlineManifestEntity = null;
                    // Only the first row is mapped. With no rows the method returns null instead
                    // of throwing, and any extra rows are ignored.
                    if (manifestCursor.moveToFirst()) {
                        offlineManifestEntity = new OfflineManifestEntity(manifestCursor.getString(manifestIdIndex), manifestCursor.getLong(ownerUserIdIndex), manifestCursor.getInt(businessTypeIndex), manifestCursor.getLong(businessIdIndex), manifestCursor.getLong(chapterIdIndex), manifestCursor.getString(assetKindIndex), manifestCursor.getString(titleIndex), manifestCursor.getString(payloadJsonIndex), manifestCursor.getInt(versionIndex), manifestCursor.getLong(createdAtIndex), manifestCursor.getLong(updatedAtIndex));
                    }
                    return offlineManifestEntity;
                } finally {
                    // The cursor is closed and h() is called on the query in finally, so both run
                    // whether mapping succeeds or throws.
                    manifestCursor.close();
                    ((androidx.room.q_2) this.argument).h();
                }
            case 1:
                Cursor taskCursor = QueryRunner.query(offlineDao_Impl.database, (androidx.room.q_2) this.argument);
                try {
                    int taskIdIndex = CursorColumns.indexOf(taskCursor, "task_id");
                    int ownerUserIdIndex = CursorColumns.indexOf(taskCursor, "owner_user_id");
                    int businessTypeIndex = CursorColumns.indexOf(taskCursor, "business_type");
                    int businessIdIndex = CursorColumns.indexOf(taskCursor, "business_id");
                    int chapterIdIndex = CursorColumns.indexOf(taskCursor, "chapter_id");
                    int assetKindIndex = CursorColumns.indexOf(taskCursor, "asset_kind");
                    int titleIndex = CursorColumns.indexOf(taskCursor, "title");
                    int coverUrlIndex = CursorColumns.indexOf(taskCursor, "cover_url");
                    int statusIndex = CursorColumns.indexOf(taskCursor, "status");
                    int progressIndex = CursorColumns.indexOf(taskCursor, "progress");
                    int totalCountIndex = CursorColumns.indexOf(taskCursor, "total_count");
                    int finishedCountIndex = CursorColumns.indexOf(taskCursor, "finished_count");
                    int totalBytesIndex = CursorColumns.indexOf(taskCursor, "total_bytes");
                    int downloadedBytesIndex = CursorColumns.indexOf(taskCursor, "downloaded_bytes");
                    int priorityIndex = CursorColumns.indexOf(taskCursor, "priority");
                    int errorMessageIndex = CursorColumns.indexOf(taskCursor, "error_message");
                    int createdAtIndex = CursorColumns.indexOf(taskCursor, "created_at");
                    int updatedAtIndex = CursorColumns.indexOf(taskCursor, "updated_at");
                    int completedAtIndex = CursorColumns.indexOf(taskCursor, "completed_at");
                    // The list is sized to the row count up front. An empty result gives an empty
                    // list, never null.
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
                        // completed_at is the only column here checked with isNull first. A NULL
                        // stays null in the entity instead of becoming whatever getLong would
                        // report, so it cannot be mistaken for a stored time.
                        Long completedAt = taskCursor.isNull(completedAtIndex) ? null : Long.valueOf(taskCursor.getLong(completedAtIndex));
                        OfflineTaskEntity task = new OfflineTaskEntity(taskId, ownerUserId, businessType, businessId, chapterId, assetKind, title, coverUrl, status, progress, totalCount, finishedCount, totalBytes, downloadedBytes, priority, errorMessage, createdAt, updatedAt, completedAt);
                        arrayList.add(task);
                    }
                    return arrayList;
                } finally {
                    taskCursor.close();
                    ((androidx.room.q_2) this.argument).h();
                }
            default:
                s_2 statement = offlineDao_Impl.taskDeleteStatement;
                o_2 database = offlineDao_Impl.database;
                // The statement is acquired before the transaction and handed back with d() in the
                // outer finally. It is released even if c() or the delete throws.
                BindableStatement boundStatement = statement.a();
                // argument must be a String on this path. It fills the first and only placeholder.
                boundStatement.bindString(1, (String) this.argument);
                UnitValue result;
                try {
                    // c(), p() and j() bracket the delete. p() is reached only when
                    // executeUpdateDelete returns normally, and j() runs either way.
                    database.c();
                    try {
                        boundStatement.executeUpdateDelete();
                        database.p();
                        // The number of deleted rows is dropped. Callers get UnitValue whether
                        // zero or many rows matched.
                        result = UnitValue.INSTANCE;
                    } finally {
                        database.j();
                    }
                } finally {
                    statement.d(boundStatement);
                }
                return result;
        }
    }
}
