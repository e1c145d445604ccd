/*
 * Runs one of three database jobs for the offline DAO, chosen by kind: it inserts an authorization
 * row, executes the DAO's shared task statement bound to one string, or reads one authorization
 * row from a prepared query. Every branch takes its database from the dao field. The two write
 * paths return kotlin.Unit, and the read path returns an OfflineAuthorizationEntity or null. The
 * argument is cast according to kind, so each kind must be paired with the matching argument type,
 * or call fails with a ClassCastException.
 */
package app.offline.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.fenlator.storage.db.MusicDatabase_Impl;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.offline.entity.OfflineAuthorizationEntity;


import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class AuthorizationQueryCallable implements Callable {
    // 0 inserts an authorization, 1 runs the task statement with a string key, otherwise the given query is run.
    public final int kind;
    /**
     * Supplies the database, the insert adapter and the shared statement that the branches of call
     * use.
     */
    public final OfflineDao_Impl dao;
    /**
     * Holds an OfflineAuthorizationEntity for kind 0, a String for kind 1 and a RoomSQLiteQuery
     * for any other kind. It is cast only inside call, so a mismatch shows up only when call runs.
     */
    public final Object argument;

    /**
     * Takes the argument before the kind and stores both unchecked. Whether they agree is left to
     * the caller.
     */
    public AuthorizationQueryCallable(OfflineDao_Impl offlineDao_Impl, Object obj, int i) {
        this.kind = i;
        this.dao = offlineDao_Impl;
        this.argument = obj;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                RoomDatabase db2 = this.dao.database;
                // The insert runs inside a transaction. endTransaction in the finally block
                // commits only if setTransactionSuccessful was reached, so an exception from
                // insert rolls the insert back.
                db2.beginTransaction();
                try {
                    this.dao.authorizationInsertAdapter.insert((OfflineAuthorizationEntity) this.argument);
                    db2.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    db2.endTransaction();
                }
            case 1:
                SharedSQLiteStatement sharedStatement = this.dao.taskUpdateStatement;
                RoomDatabase db3 = this.dao.database;
                // acquire hands out the dao's compiled statement for reuse. The outer finally
                // gives it back through release even when the update or the transaction throws.
                SupportSQLiteStatement statement = sharedStatement.acquire();
                statement.bindString(1, (String) this.argument);
                try {
                    db3.beginTransaction();
                    try {
                        // The count of changed rows is discarded, so the caller learns only that
                        // the statement finished, not whether any row matched.
                        statement.executeUpdateDelete();
                        db3.setTransactionSuccessful();
                        return kotlin.Unit.INSTANCE;
                    } finally {
                        db3.endTransaction();
                    }
                } finally {
                    sharedStatement.release(statement);
                }
            default:
                final MusicDatabase_Impl database = this.dao.database;
                final RoomSQLiteQuery query = (RoomSQLiteQuery) this.argument;
                // The query runs with maybeCopy false and no cancellation signal, so the live
                // cursor is read directly.
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // Each column index is looked up by name before any row is read. A missing
                    // column throws IllegalArgumentException, and the finally block still closes
                    // the cursor and releases the query.
                    int authorizationIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "authorization_id");
                    int ownerUserIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "owner_user_id");
                    int siteIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "site_id");
                    int businessTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "business_type");
                    int businessIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "business_id");
                    int chapterIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chapter_id");
                    int assetKindIndex = CursorUtil.getColumnIndexOrThrow(cursor, "asset_kind");
                    int grantTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "grant_type");
                    int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int issuedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "issued_at");
                    int expiresAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "expires_at");
                    int lastVerifiedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_verified_at");
                    int serverTimeAtVerifyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "server_time_at_verify");
                    int elapsedRealtimeAtVerifyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "elapsed_realtime_at_verify");
                    int policyVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "policy_version");
                    int signatureIndex = CursorUtil.getColumnIndexOrThrow(cursor, "signature");
                    int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updated_at");
                    // Only the first row is used, and an empty result yields null. expires_at is
                    // the only column checked with isNull, so an unset expiry becomes a null Long
                    // instead of a number.
                    return cursor.moveToFirst() ? new OfflineAuthorizationEntity(cursor.getString(authorizationIdIndex), cursor.getLong(ownerUserIdIndex), cursor.getLong(siteIdIndex), cursor.getInt(businessTypeIndex), cursor.getLong(businessIdIndex), cursor.getLong(chapterIdIndex), cursor.getString(assetKindIndex), cursor.getString(grantTypeIndex), cursor.getString(statusIndex), cursor.getLong(issuedAtIndex), cursor.isNull(expiresAtIndex) ? null : Long.valueOf(cursor.getLong(expiresAtIndex)), cursor.getLong(lastVerifiedAtIndex), cursor.getLong(serverTimeAtVerifyIndex), cursor.getLong(elapsedRealtimeAtVerifyIndex), cursor.getInt(policyVersionIndex), cursor.getString(signatureIndex), cursor.getLong(updatedAtIndex)) : null;
                } finally {
                    cursor.close();
                    // release returns the RoomSQLiteQuery to Room's shared pool, so the query must
                    // not be reused after call returns.
                    query.release();
                }
        }
    }
}
