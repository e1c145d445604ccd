/*
 * Runs one of two Room read queries against the DAO's database and turns the cursor rows into
 * entities. Mode 0 maps every row to an OfflineAuthorizationEntity and returns them as a list.
 * Every other mode maps only the first row to an OfflineTaskEntity, or returns null when there are
 * no rows. Both branches close the cursor and release the prepared query in a finally block, so
 * each instance is meant for a single call().
 */
package app.offline.dao;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import android.database.Cursor;

import app.offline.entity.OfflineAuthorizationEntity;
import app.offline.entity.OfflineTaskEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Packages the DAO, a bound query and a mode so the read can be handed to anything that runs
 * Callables, and the choice of branch is made only when call() runs.
 */
public final class AuthorizationQueryCallable2 implements Callable {
    /**
     * Gives both branches the database they query; it is read on each call, not at construction.
     */
    public final OfflineDao_Impl dao;

    // Selects which query this callable runs.
    public final int mode;

    /**
     * The caller has already bound this query's arguments; both branches release it to Room's
     * pool, so it must not be reused once call() has returned.
     */
    public final androidx.room.RoomSQLiteQuery query;

    public AuthorizationQueryCallable2(OfflineDao_Impl offlineDao_Impl, androidx.room.RoomSQLiteQuery query, int mode) {
        this.mode = mode;
        this.dao = offlineDao_Impl;
        this.query = query;
    }

    @Override // java.util.concurrent.Callable
    public Object call() {
        // Only the value 0 reads authorizations; 1, negative numbers and any other value all take
        // the task branch.
        switch (this.mode) {
            case 0:
                // Passing false tells DBUtil not to copy the cursor into memory, and null means no
                // cancellation signal, so the cursor stays open until the finally block closes it.
                Cursor authorizationCursor = DBUtil.query(this.dao.database, this.query, false, null);
                try {
                    // Each index is looked up once by name before iterating, and
                    // getColumnIndexOrThrow throws if the query's projection lacks any of these
                    // columns, so the SQL must select all seventeen.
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
                    // The list is sized to the row count; an empty result gives an empty list,
                    // never null.
                    ArrayList arrayList = new ArrayList(authorizationCursor.getCount());
                    while (authorizationCursor.moveToNext()) {
                        // Arguments follow the entity constructor's order. Only expires_at is
                        // checked for SQL NULL and becomes a null Long, while the other numeric
                        // columns are read with getLong or getInt without that check.
                        arrayList.add(new OfflineAuthorizationEntity(authorizationCursor.getString(authorizationIdIndex), authorizationCursor.getLong(ownerUserIdIndex), authorizationCursor.getLong(siteIdIndex), authorizationCursor.getInt(businessTypeIndex), authorizationCursor.getLong(businessIdIndex), authorizationCursor.getLong(chapterIdIndex), authorizationCursor.getString(assetKindIndex), authorizationCursor.getString(grantTypeIndex), authorizationCursor.getString(statusIndex), authorizationCursor.getLong(issuedAtIndex), authorizationCursor.isNull(expiresAtIndex) ? null : Long.valueOf(authorizationCursor.getLong(expiresAtIndex)), authorizationCursor.getLong(lastVerifiedAtIndex), authorizationCursor.getLong(serverTimeAtVerifyIndex), authorizationCursor.getLong(elapsedRealtimeAtVerifyIndex), authorizationCursor.getInt(policyVersionIndex), authorizationCursor.getString(signatureIndex), authorizationCursor.getLong(updatedAtIndex)));
                    }
                    return arrayList;
                } finally {
                    // Runs whether the mapping finished or threw, so neither the cursor nor the
                    // pooled query is leaked.
                    authorizationCursor.close();
                    this.query.release();
                }
            // Reached for any mode other than 0, so a mistyped mode silently reads task columns
            // instead of failing.
            default:
                Cursor taskCursor = DBUtil.query(this.dao.database, this.query, false, null);
                try {
                    // Nineteen task columns are resolved by name, and a missing one throws before
                    // any row is read.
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
                    // Only the first row is mapped and any further rows are ignored; an empty
                    // cursor returns null. For example, a query matching three tasks yields only
                    // the one the SQL orders first, and completed_at becomes a null Long when the
                    // column is SQL NULL.
                    return taskCursor.moveToFirst() ? new OfflineTaskEntity(taskCursor.getString(taskIdIndex), taskCursor.getLong(ownerUserIdIndex), taskCursor.getInt(businessTypeIndex), taskCursor.getLong(businessIdIndex), taskCursor.getLong(chapterIdIndex), taskCursor.getString(assetKindIndex), taskCursor.getString(titleIndex), taskCursor.getString(coverUrlIndex), taskCursor.getString(statusIndex), taskCursor.getInt(progressIndex), taskCursor.getInt(totalCountIndex), taskCursor.getInt(finishedCountIndex), taskCursor.getLong(totalBytesIndex), taskCursor.getLong(downloadedBytesIndex), taskCursor.getInt(priorityIndex), taskCursor.getString(errorMessageIndex), taskCursor.getLong(createdAtIndex), taskCursor.getLong(updatedAtIndex), taskCursor.isNull(completedAtIndex) ? null : Long.valueOf(taskCursor.getLong(completedAtIndex))) : null;
                } finally {
                    // Closes and releases on every path, including the null return and an
                    // exception thrown while mapping.
                    taskCursor.close();
                    this.query.release();
                }
        }
    }
}
