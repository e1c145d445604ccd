/*
 * Dispatches on mode to one of three DAO operations on the shared database. Mode 0 runs a bound
 * query and returns the first authorization row as an entity, or null when there are no rows. Mode
 * 1 returns every task row as a list. Any other mode inserts one OfflineManifestEntity through the
 * DAO's manifest adapter inside a transaction and returns kotlin.Unit.INSTANCE. Both read modes
 * close their cursor and release the query when they finish, so each instance is meant for one
 * call().
 */
package app.offline.dao;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import android.database.Cursor;

import app.offline.entity.OfflineAuthorizationEntity;
import app.offline.entity.OfflineManifestEntity;
import app.offline.entity.OfflineTaskEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * The mode and the argument's type must agree, because dispatch and casting both happen only
 * inside call().
 */
public final class QueryCallable implements Callable {
    /**
     * Supplies the database for all three branches and the manifestInsertAdapter for the write.
     */
    public final OfflineDao_Impl dao;

    // Selects which query or write this callable runs.
    public final int mode;

    /**
     * For modes 0 and 1 this must be an androidx.room.RoomSQLiteQuery, and for any other mode an
     * OfflineManifestEntity. A mismatch fails the cast with ClassCastException when call() runs.
     */
    public final Object argument;

    public QueryCallable(OfflineDao_Impl offlineDao_Impl, Object argument, int mode) {
        this.mode = mode;
        this.dao = offlineDao_Impl;
        this.argument = argument;
    }

    @Override // java.util.concurrent.Callable
    public Object call() {
        // Values 0 and 1 are reads; every other value, including negatives, takes the insert
        // branch.
        switch (this.mode) {
            case 0:
                // A wrong argument type throws here, before the try, so no cursor is left open.
                Cursor authorizationCursor = DBUtil.query(this.dao.database, (androidx.room.RoomSQLiteQuery) this.argument, false, null);
                try {
                    // Starts as null so that an empty cursor returns null without a separate
                    // branch.
                    OfflineAuthorizationEntity offlineAuthorizationEntity = null;
                    // Each lookup throws if its column is missing from the query's projection,
                    // before any row is read.
                    int authorizationIdIndex = CursorUtil.getColumnIndexOrThrow(authorizationCursor, "authorization_id");
                    int ownerUserIdIndex = CursorUtil.getColumnIndexOrThrow(authorizationCursor, "owner_user_id");
                    int siteIdIndex = CursorUtil.getColumnIndexOrThrow(authorizationCursor, "site_id");
                    int businessTypeIndex = CursorUtil.getColumnIndexOrThrow(authorizationCursor, "business_type");
                    int businessIdIndex = CursorUtil.getColumnIndexOrThrow(authorizationCursor, "business_id");
                    int chapterIdIndex = CursorUtil.getColumnIndexOrThrow(authorizationCursor, "chapter_id");
                    int assetKindIndex = CursorUtil.getColumnIndexOrThrow(authorizationCursor, "asset_kind");
                    int grantTypeIndex = CursorUtil.getColumnIndexOrThrow(authorizationCursor, "grant_type");
                    int statusIndex = CursorUtil.getColumnIndexOrThrow(authorizationCursor, "status");
                    int issuedAtIndex = CursorUtil.getColumnIndexOrThrow(authorizationCursor, "issued_at");
                    int expiresAtIndex = CursorUtil.getColumnIndexOrThrow(authorizationCursor, "expires_at");
                    int lastVerifiedAtIndex = CursorUtil.getColumnIndexOrThrow(authorizationCursor, "last_verified_at");
                    int serverTimeAtVerifyIndex = CursorUtil.getColumnIndexOrThrow(authorizationCursor, "server_time_at_verify");
                    int elapsedRealtimeAtVerifyIndex = CursorUtil.getColumnIndexOrThrow(authorizationCursor, "elapsed_realtime_at_verify");
                    int policyVersionIndex = CursorUtil.getColumnIndexOrThrow(authorizationCursor, "policy_version");
                    int signatureIndex = CursorUtil.getColumnIndexOrThrow(authorizationCursor, "signature");
                    int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(authorizationCursor, "updated_at");
                    // Only the first row is mapped; further rows are ignored. For example, a query
                    // matching two authorizations returns just the one the SQL orders first.
                    if (authorizationCursor.moveToFirst()) {
                        // expires_at is mapped to a null Long when it is SQL NULL; the other
                        // fields are read as primitives.
                        offlineAuthorizationEntity = new OfflineAuthorizationEntity(authorizationCursor.getString(authorizationIdIndex), authorizationCursor.getLong(ownerUserIdIndex), authorizationCursor.getLong(siteIdIndex), authorizationCursor.getInt(businessTypeIndex), authorizationCursor.getLong(businessIdIndex), authorizationCursor.getLong(chapterIdIndex), authorizationCursor.getString(assetKindIndex), authorizationCursor.getString(grantTypeIndex), authorizationCursor.getString(statusIndex), authorizationCursor.getLong(issuedAtIndex), authorizationCursor.isNull(expiresAtIndex) ? null : Long.valueOf(authorizationCursor.getLong(expiresAtIndex)), authorizationCursor.getLong(lastVerifiedAtIndex), authorizationCursor.getLong(serverTimeAtVerifyIndex), authorizationCursor.getLong(elapsedRealtimeAtVerifyIndex), authorizationCursor.getInt(policyVersionIndex), authorizationCursor.getString(signatureIndex), authorizationCursor.getLong(updatedAtIndex));
                    }
                    // Returns null when moveToFirst found no row.
                    return offlineAuthorizationEntity;
                } finally {
                    // Closes and releases on the null return, the entity return and any exception.
                    authorizationCursor.close();
                    ((androidx.room.RoomSQLiteQuery) this.argument).release();
                }
            // Mode 1 returns every matching task, not just the first.
            case 1:
                // Same deferred cast: mode 1 needs a RoomSQLiteQuery argument.
                Cursor taskCursor = DBUtil.query(this.dao.database, (androidx.room.RoomSQLiteQuery) this.argument, false, null);
                try {
                    // Nineteen task columns are resolved once, and a missing one throws.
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
                    // Sized to the row count; no rows gives an empty list, never null.
                    ArrayList arrayList = new ArrayList(taskCursor.getCount());
                    while (taskCursor.moveToNext()) {
                        // completed_at is the only task column mapped to a nullable Long.
                        arrayList.add(new OfflineTaskEntity(taskCursor.getString(taskIdIndex), taskCursor.getLong(ownerUserIdIndex), taskCursor.getInt(businessTypeIndex), taskCursor.getLong(businessIdIndex), taskCursor.getLong(chapterIdIndex), taskCursor.getString(assetKindIndex), taskCursor.getString(titleIndex), taskCursor.getString(coverUrlIndex), taskCursor.getString(statusIndex), taskCursor.getInt(progressIndex), taskCursor.getInt(totalCountIndex), taskCursor.getInt(finishedCountIndex), taskCursor.getLong(totalBytesIndex), taskCursor.getLong(downloadedBytesIndex), taskCursor.getInt(priorityIndex), taskCursor.getString(errorMessageIndex), taskCursor.getLong(createdAtIndex), taskCursor.getLong(updatedAtIndex), taskCursor.isNull(completedAtIndex) ? null : Long.valueOf(taskCursor.getLong(completedAtIndex))));
                    }
                    return arrayList;
                } finally {
                    // Runs even if mapping throws partway through, so the partial list is
                    // discarded and the resources are still freed.
                    taskCursor.close();
                    ((androidx.room.RoomSQLiteQuery) this.argument).release();
                }
            // Write branch for a single manifest entity.
            default:
                // The insert runs inside a transaction, so a failure leaves nothing written.
                this.dao.database.beginTransaction();
                try {
                    // A non-manifest argument fails this cast inside the try, and the transaction
                    // is then rolled back; conflict handling is whatever the adapter defines.
                    this.dao.manifestInsertAdapter.insert((OfflineManifestEntity) this.argument);
                    // Reached only if the insert returned without throwing.
                    this.dao.database.setTransactionSuccessful();
                    // On success this returns kotlin.Unit.INSTANCE rather than null.
                    return kotlin.Unit.INSTANCE;
                } finally {
                    // Commits only when the transaction was marked successful, and rolls back
                    // otherwise.
                    this.dao.database.endTransaction();
                }
        }
    }
}
