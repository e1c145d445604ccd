/*
 * Marks one task as paused by binding its progress figures and timestamp into the DAO's shared
 * update statement and running it in a single transaction.
 */
package app.offline.dao;

import java.util.concurrent.Callable;

public final class PauseTaskCallable implements Callable {
    public final OfflineDao_Impl dao;

    public final int progress;

    public final int finishedCount;

    public final long downloadedBytes;

    public final long updatedAt;

    public final String taskId;

    public PauseTaskCallable(OfflineDao_Impl offlineDao_Impl, int progress, int finishedCount, long downloadedBytes, long updatedAt, String taskId) {
        this.dao = offlineDao_Impl;
        this.progress = progress;
        this.finishedCount = finishedCount;
        this.downloadedBytes = downloadedBytes;
        this.updatedAt = updatedAt;
        this.taskId = taskId;
    }

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        // Binds the shared update statement and runs it inside a transaction.
        androidx.sqlite.db.SupportSQLiteStatement acquire = this.dao.playListUpdateStatement.acquire();
        // Positions 1 to 7 must match the placeholders of the SQL behind playListUpdateStatement;
        // the status is always the literal PAUSED here.
        acquire.bindString(1, "PAUSED");
        acquire.bindLong(2, this.progress);
        acquire.bindLong(3, this.finishedCount);
        acquire.bindLong(4, this.downloadedBytes);
        // Position 5 is bound to an empty string, not to null.
        acquire.bindString(5, "");
        acquire.bindLong(6, this.updatedAt);
        acquire.bindString(7, this.taskId);
        try {
            this.dao.database.beginTransaction();
            try {
                // The affected-row count is discarded, so a taskId that matches no row still
                // commits and returns Unit.
                acquire.executeUpdateDelete();
                this.dao.database.setTransactionSuccessful();
                return kotlin.Unit.INSTANCE;
            } finally {
                this.dao.database.endTransaction();
            }
        } finally {
            // The outer finally returns the statement to the shared pool even if the transaction
            // throws. acquire() stays outside the try so that a failed acquire does not release
            // anything.
            this.dao.playListUpdateStatement.release(acquire);
        }
    }
}
