/*
 * Executes the dao's playListDeleteStatement once inside a transaction and returns kotlin.Unit.
 * The value string, updatedAt and taskId, fixed at construction, are bound to parameters 1, 2 and
 * 3. The shared statement's SQL must take a string, a number and a string in that order.
 */
package app.offline.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;


import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class WorkSpecDeleteCallable implements Callable {
    public final OfflineDao_Impl dao;
    public final String value;
    public final long updatedAt;
    public final String taskId;

    public WorkSpecDeleteCallable(OfflineDao_Impl offlineDao_Impl, String value, long updatedAt, String taskId) {
        this.dao = offlineDao_Impl;
        this.value = value;
        this.updatedAt = updatedAt;
        this.taskId = taskId;
    }

    @Override
    public final Object call() throws Exception {
        SharedSQLiteStatement sharedStatement = this.dao.playListDeleteStatement;
        RoomDatabase db2 = this.dao.database;
        // acquire hands out the shared compiled statement. The outer finally returns it through
        // release even when the update throws.
        SupportSQLiteStatement statement = sharedStatement.acquire();
        statement.bindString(1, this.value);
        statement.bindLong(2, this.updatedAt);
        statement.bindString(3, this.taskId);
        try {
            // The change commits only if setTransactionSuccessful is reached before
            // endTransaction. Otherwise it is rolled back.
            db2.beginTransaction();
            try {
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
