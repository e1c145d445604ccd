/*
 * Runs one delete through the dao's manifestDeleteStatement inside a transaction and returns
 * kotlin.Unit. The five key fields are captured at construction and bound to parameters 1 to 5 in
 * this order: owner user id, business type, business id, chapter id, asset kind. The statement's
 * SQL must therefore list its placeholders in that same order.
 */
package app.offline.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;


import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class OfflineAssetUpdateCallable implements Callable {
    public final OfflineDao_Impl dao;
    public final long ownerUserId;
    public final int businessType;
    public final long businessId;
    public final long chapterId;
    public final String assetKind;

    public OfflineAssetUpdateCallable(OfflineDao_Impl offlineDao_Impl, long ownerUserId, int businessType, long businessId, long chapterId, String assetKind) {
        this.dao = offlineDao_Impl;
        this.ownerUserId = ownerUserId;
        this.businessType = businessType;
        this.businessId = businessId;
        this.chapterId = chapterId;
        this.assetKind = assetKind;
    }

    @Override
    public final Object call() throws Exception {
        // The shared statement is compiled once per dao and reused. acquire and the release in the
        // outer finally bracket every use of it.
        SharedSQLiteStatement sharedStatement = this.dao.manifestDeleteStatement;
        RoomDatabase db2 = this.dao.database;
        SupportSQLiteStatement statement = sharedStatement.acquire();
        statement.bindLong(1, this.ownerUserId);
        // businessType is widened from int to long for bindLong.
        statement.bindLong(2, this.businessType);
        statement.bindLong(3, this.businessId);
        statement.bindLong(4, this.chapterId);
        statement.bindString(5, this.assetKind);
        try {
            // endTransaction commits only after setTransactionSuccessful has run, so an exception
            // from executeUpdateDelete rolls the delete back.
            db2.beginTransaction();
            try {
                // The number of deleted rows is not returned. A key that matches nothing still
                // completes with kotlin.Unit.
                statement.executeUpdateDelete();
                db2.setTransactionSuccessful();
                return kotlin.Unit.INSTANCE;
            } finally {
                db2.endTransaction();
            }
        } finally {
            sharedStatement.release(statement);
        }
    }
}
