/*
 * Executes the dao's authorizationUpdateStatement once inside a transaction and returns
 * kotlin.Unit. The priority, updatedAt and taskId captured at construction are bound to parameters
 * 1, 2 and 3. The statement's placeholders must expect a number, a number and a string in that
 * order.
 */
package app.offline.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;


import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class WorkSpecUpdateCallable implements Callable {
    public final OfflineDao_Impl dao;
    public final int priority;
    public final long updatedAt;
    public final String taskId;

    public WorkSpecUpdateCallable(OfflineDao_Impl offlineDao_Impl, int priority, long updatedAt, String taskId) {
        this.dao = offlineDao_Impl;
        this.priority = priority;
        this.updatedAt = updatedAt;
        this.taskId = taskId;
    }

    @Override
    public final Object call() throws Exception {
        SharedSQLiteStatement sharedStatement = this.dao.authorizationUpdateStatement;
        RoomDatabase db2 = this.dao.database;
        SupportSQLiteStatement statement = sharedStatement.acquire();
        // priority is an int and is widened to long for bindLong.
        statement.bindLong(1, this.priority);
        statement.bindLong(2, this.updatedAt);
        statement.bindString(3, this.taskId);
        try {
            // endTransaction commits only after setTransactionSuccessful has run, so an exception
            // from executeUpdateDelete leaves the change rolled back.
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
