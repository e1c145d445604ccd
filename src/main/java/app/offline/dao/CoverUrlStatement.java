/*
 * Supplies the SQL for one of four shared statements, chosen by the kind given at construction.
 * Kind 0 updates a task's cover_url and updated_at, kind 1 deletes manifest rows for a five-value
 * key, and the other kinds update one of two workspec columns by id. createQuery only returns the
 * text; binding and execution happen wherever the statement is acquired.
 */
package app.offline.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class CoverUrlStatement extends SharedSQLiteStatement {
    // Selects which of the bundled statements this instance prepares.
    public final int kind;

    public CoverUrlStatement(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (kind) {
            case 0:
                // The placeholders bind in the order cover_url, updated_at, task_id.
                return "UPDATE offline_task SET cover_url = ?, updated_at = ? WHERE task_id = ?";
            case 1:
                return "DELETE FROM offline_manifest WHERE owner_user_id = ? AND business_type = ? AND business_id = ? AND chapter_id = ? AND asset_kind = ?";
            case 2:
                return "UPDATE workspec SET next_schedule_time_override=? WHERE id=?";
            // Any kind other than 0, 1 or 2, negative values included, gets the workspec output
            // update.
            default:
                return "UPDATE workspec SET output=? WHERE id=?";
        }
    }
}
