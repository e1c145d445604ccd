package app.offline.dao;

import android.database.Cursor;

import app.offline.entity.OfflineAuthorizationEntity;
import app.offline.entity.OfflineManifestEntity;
import app.offline.entity.OfflineTaskEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * One Callable type for three DAO operations, chosen by mode. Mode 0 reads at most one
 * authorization, mode 1 reads a task list, and any other value inserts a manifest. Mode 0 here
 * returns a single entity, while mode 0 in ListQueryCallable returns a list.
 */
public final class QueryCallable implements Callable {
    public final OfflineDao_Impl dao;

    // Selects which query or write this callable runs.
    public final int mode;

    /**
     * For modes 0 and 1 this must be an androidx.room.q_2, and for any other mode an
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
        switch (this.mode) {
            case 0:
                Cursor authorizationCursor = D1.b_2.b(this.dao.database, (androidx.room.q_2) this.argument);
                try {
                    OfflineAuthorizationEntity offlineAuthorizationEntity = null;
                    // Column indexes are looked up by name once, before any row is read. The
                    // constructor argument order, not the SELECT order, decides which value lands
                    // in which field.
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
                    // Only the first row is read. Extra rows are ignored, and a query with no rows
                    // returns null.
                    if (authorizationCursor.moveToFirst()) {
                        // expires_at is the only column checked with isNull, so SQL NULL becomes a
                        // null Long. The other columns are read with no null check.
                        offlineAuthorizationEntity = new OfflineAuthorizationEntity(authorizationCursor.getString(authorizationIdIndex), authorizationCursor.getLong(ownerUserIdIndex), authorizationCursor.getLong(siteIdIndex), authorizationCursor.getInt(businessTypeIndex), authorizationCursor.getLong(businessIdIndex), authorizationCursor.getLong(chapterIdIndex), authorizationCursor.getString(assetKindIndex), authorizationCursor.getString(grantTypeIndex), authorizationCursor.getString(statusIndex), authorizationCursor.getLong(issuedAtIndex), authorizationCursor.isNull(expiresAtIndex) ? null : Long.valueOf(authorizationCursor.getLong(expiresAtIndex)), authorizationCursor.getLong(lastVerifiedAtIndex), authorizationCursor.getLong(serverTimeAtVerifyIndex), authorizationCursor.getLong(elapsedRealtimeAtVerifyIndex), authorizationCursor.getInt(policyVersionIndex), authorizationCursor.getString(signatureIndex), authorizationCursor.getLong(updatedAtIndex));
                    }
                    return offlineAuthorizationEntity;
                } finally {
                    // Runs on every exit, including when the constructor throws: the cursor is
                    // closed first, then h() is called on the argument.
                    authorizationCursor.close();
                    ((androidx.room.q_2) this.argument).h();
                }
            case 1:
                Cursor taskCursor = D1.b_2.b(this.dao.database, (androidx.room.q_2) this.argument);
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
                    // Presized to the row count. A query with no rows yields an empty list, never
                    // null.
                    ArrayList arrayList = new ArrayList(taskCursor.getCount());
                    while (taskCursor.moveToNext()) {
                        // completed_at is the only column checked for NULL and becomes a null
                        // Long. The other columns are read directly.
                        arrayList.add(new OfflineTaskEntity(taskCursor.getString(taskIdIndex), taskCursor.getLong(ownerUserIdIndex), taskCursor.getInt(businessTypeIndex), taskCursor.getLong(businessIdIndex), taskCursor.getLong(chapterIdIndex), taskCursor.getString(assetKindIndex), taskCursor.getString(titleIndex), taskCursor.getString(coverUrlIndex), taskCursor.getString(statusIndex), taskCursor.getInt(progressIndex), taskCursor.getInt(totalCountIndex), taskCursor.getInt(finishedCountIndex), taskCursor.getLong(totalBytesIndex), taskCursor.getLong(downloadedBytesIndex), taskCursor.getInt(priorityIndex), taskCursor.getString(errorMessageIndex), taskCursor.getLong(createdAtIndex), taskCursor.getLong(updatedAtIndex), taskCursor.isNull(completedAtIndex) ? null : Long.valueOf(taskCursor.getLong(completedAtIndex))));
                    }
                    return arrayList;
                } finally {
                    taskCursor.close();
                    ((androidx.room.q_2) this.argument).h();
                }
            // Every mode other than 0 and 1, negatives included, ends up here.
            default:
                // p() is reached only if the insert returns normally. j() runs either way, so a
                // throwing insert never gets p().
                this.dao.database.c();
                try {
                    this.dao.manifestInsertAdapter.g((OfflineManifestEntity) this.argument);
                    this.dao.database.p();
                    // On success this returns Y8.y_2.a rather than null.
                    return Y8.y_2.a;
                } finally {
                    this.dao.database.j();
                }
        }
    }
}
