package app.offline.dao;

import android.database.Cursor;

import app.offline.entity.OfflineAuthorizationEntity;
import app.offline.entity.OfflineTaskEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Mode 0 returns a list of authorizations. Any other value, 1 and negatives included, returns one
 * task or null. Both branches call query.h() after closing the cursor, so the query object is
 * passed to one call() only.
 */
public final class AuthorizationQueryCallable2 implements Callable {
    public final OfflineDao_Impl dao;

    // Selects which query this callable runs.
    public final int mode;

    /**
     * Both modes run this same query object, so its columns must match the mapping of the chosen
     * mode.
     */
    public final androidx.room.q_2 query;

    public AuthorizationQueryCallable2(OfflineDao_Impl offlineDao_Impl, androidx.room.q_2 query, int mode) {
        this.mode = mode;
        this.dao = offlineDao_Impl;
        this.query = query;
    }

    @Override // java.util.concurrent.Callable
    public Object call() {
        switch (this.mode) {
            case 0:
                Cursor authorizationCursor = D1.b_2.b(this.dao.database, this.query);
                try {
                    // Column indexes are resolved by name before rows are read. The entity
                    // constructor order then decides which value fills which field.
                    int authorizationIdIndex = D1.a_2.a(authorizationCursor, "authorization_id");
                    int ownerUserIdIndex = D1.a_2.a(authorizationCursor, "owner_user_id");
                    int siteIdIndex = D1.a_2.a(authorizationCursor, "site_id");
                    int businessTypeIndex = D1.a_2.a(authorizationCursor, "business_type");
                    int businessIdIndex = D1.a_2.a(authorizationCursor, "business_id");
                    int chapterIdIndex = D1.a_2.a(authorizationCursor, "chapter_id");
                    int assetKindIndex = D1.a_2.a(authorizationCursor, "asset_kind");
                    int grantTypeIndex = D1.a_2.a(authorizationCursor, "grant_type");
                    int statusIndex = D1.a_2.a(authorizationCursor, "status");
                    int issuedAtIndex = D1.a_2.a(authorizationCursor, "issued_at");
                    int expiresAtIndex = D1.a_2.a(authorizationCursor, "expires_at");
                    int lastVerifiedAtIndex = D1.a_2.a(authorizationCursor, "last_verified_at");
                    int serverTimeAtVerifyIndex = D1.a_2.a(authorizationCursor, "server_time_at_verify");
                    int elapsedRealtimeAtVerifyIndex = D1.a_2.a(authorizationCursor, "elapsed_realtime_at_verify");
                    int policyVersionIndex = D1.a_2.a(authorizationCursor, "policy_version");
                    int signatureIndex = D1.a_2.a(authorizationCursor, "signature");
                    int updatedAtIndex = D1.a_2.a(authorizationCursor, "updated_at");
                    // Presized to the row count. No rows gives an empty list, never null.
                    ArrayList arrayList = new ArrayList(authorizationCursor.getCount());
                    while (authorizationCursor.moveToNext()) {
                        // expires_at is the only column mapped through isNull, becoming null
                        // instead of being read with getLong.
                        arrayList.add(new OfflineAuthorizationEntity(authorizationCursor.getString(authorizationIdIndex), authorizationCursor.getLong(ownerUserIdIndex), authorizationCursor.getLong(siteIdIndex), authorizationCursor.getInt(businessTypeIndex), authorizationCursor.getLong(businessIdIndex), authorizationCursor.getLong(chapterIdIndex), authorizationCursor.getString(assetKindIndex), authorizationCursor.getString(grantTypeIndex), authorizationCursor.getString(statusIndex), authorizationCursor.getLong(issuedAtIndex), authorizationCursor.isNull(expiresAtIndex) ? null : Long.valueOf(authorizationCursor.getLong(expiresAtIndex)), authorizationCursor.getLong(lastVerifiedAtIndex), authorizationCursor.getLong(serverTimeAtVerifyIndex), authorizationCursor.getLong(elapsedRealtimeAtVerifyIndex), authorizationCursor.getInt(policyVersionIndex), authorizationCursor.getString(signatureIndex), authorizationCursor.getLong(updatedAtIndex)));
                    }
                    return arrayList;
                } finally {
                    // Runs on every exit, including a throwing constructor. The cursor is closed
                    // before h() is called on the query.
                    authorizationCursor.close();
                    this.query.h();
                }
            // Any mode other than 0 lands here, not just 1.
            default:
                Cursor taskCursor = D1.b_2.b(this.dao.database, this.query);
                try {
                    int taskIdIndex = D1.a_2.a(taskCursor, "task_id");
                    int ownerUserIdIndex = D1.a_2.a(taskCursor, "owner_user_id");
                    int businessTypeIndex = D1.a_2.a(taskCursor, "business_type");
                    int businessIdIndex = D1.a_2.a(taskCursor, "business_id");
                    int chapterIdIndex = D1.a_2.a(taskCursor, "chapter_id");
                    int assetKindIndex = D1.a_2.a(taskCursor, "asset_kind");
                    int titleIndex = D1.a_2.a(taskCursor, "title");
                    int coverUrlIndex = D1.a_2.a(taskCursor, "cover_url");
                    int statusIndex = D1.a_2.a(taskCursor, "status");
                    int progressIndex = D1.a_2.a(taskCursor, "progress");
                    int totalCountIndex = D1.a_2.a(taskCursor, "total_count");
                    int finishedCountIndex = D1.a_2.a(taskCursor, "finished_count");
                    int totalBytesIndex = D1.a_2.a(taskCursor, "total_bytes");
                    int downloadedBytesIndex = D1.a_2.a(taskCursor, "downloaded_bytes");
                    int priorityIndex = D1.a_2.a(taskCursor, "priority");
                    int errorMessageIndex = D1.a_2.a(taskCursor, "error_message");
                    int createdAtIndex = D1.a_2.a(taskCursor, "created_at");
                    int updatedAtIndex = D1.a_2.a(taskCursor, "updated_at");
                    int completedAtIndex = D1.a_2.a(taskCursor, "completed_at");
                    // Only the first row is used, and extra rows are ignored. No rows returns
                    // null. completed_at is the only column that maps SQL NULL to a null Long.
                    return taskCursor.moveToFirst() ? new OfflineTaskEntity(taskCursor.getString(taskIdIndex), taskCursor.getLong(ownerUserIdIndex), taskCursor.getInt(businessTypeIndex), taskCursor.getLong(businessIdIndex), taskCursor.getLong(chapterIdIndex), taskCursor.getString(assetKindIndex), taskCursor.getString(titleIndex), taskCursor.getString(coverUrlIndex), taskCursor.getString(statusIndex), taskCursor.getInt(progressIndex), taskCursor.getInt(totalCountIndex), taskCursor.getInt(finishedCountIndex), taskCursor.getLong(totalBytesIndex), taskCursor.getLong(downloadedBytesIndex), taskCursor.getInt(priorityIndex), taskCursor.getString(errorMessageIndex), taskCursor.getLong(createdAtIndex), taskCursor.getLong(updatedAtIndex), taskCursor.isNull(completedAtIndex) ? null : Long.valueOf(taskCursor.getLong(completedAtIndex))) : null;
                } finally {
                    // Same order as the other branch: close the cursor first, then h() on the
                    // query, even on failure.
                    taskCursor.close();
                    this.query.h();
                }
        }
    }
}
