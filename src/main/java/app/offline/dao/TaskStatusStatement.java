/*
 * Supplies the SQL for one of four shared statements, chosen by kind. Kind 0 sets a task's status
 * fields, kind 1 deletes assets for a four-value key, and the rest update workspec scheduling
 * columns by id. Only the text is produced here; callers bind and execute it.
 */
package app.offline.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class TaskStatusStatement extends SharedSQLiteStatement {
    // Selects which of the bundled statements this instance prepares.
    public final int kind;

    public TaskStatusStatement(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (kind) {
            case 0:
                // Sets completed_at to NULL in the same update that writes status and the
                // counters, so any earlier completion time is dropped whenever this runs. Seven
                // values are bound, in the order listed, with task_id last.
                return "UPDATE offline_task SET status = ?, progress = ?, finished_count = ?, downloaded_bytes = ?, error_message = ?, updated_at = ?, completed_at = NULL WHERE task_id = ?";
            case 1:
                // Has no asset_kind term, so it deletes assets of every kind for the chapter.
                return "DELETE FROM offline_asset WHERE owner_user_id = ? AND business_type = ? AND business_id = ? AND chapter_id = ?";
            case 2:
                // Sets the override to Long.MAX_VALUE, but only when the stored generation equals
                // the bound one. A call carrying a different generation changes nothing.
                return "UPDATE workspec SET next_schedule_time_override=9223372036854775807 WHERE (id=? AND next_schedule_time_override_generation=?)";
            default:
                return "UPDATE workspec SET last_enqueue_time=? WHERE id=?";
        }
    }
}
