package app.offline.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Kind 0 deletes one task by task_id; kind 1 deletes one authorization by authorization_id. Each
 * binds its single id at position 1.
 */
public final class TaskStatement extends SharedSQLiteStatement {
    // Selects which of the bundled statements this instance prepares.
    public final int kind;

    public TaskStatement(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (kind) {
            case 0:
                return "DELETE FROM offline_task WHERE task_id = ?";
            default:
                return "DELETE FROM offline_authorization WHERE authorization_id = ?";
        }
    }
}
