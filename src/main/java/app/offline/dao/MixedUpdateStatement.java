/*
 * Supplies the SQL for one of six shared statements, chosen by kind. It covers a task's priority,
 * an authorization delete for a five-value key, clearing play_list, and three workspec or worktag
 * changes by id. Only the text is produced here; callers bind and execute it.
 */
package app.offline.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class MixedUpdateStatement extends SharedSQLiteStatement {
    // Selects which of the bundled statements this instance prepares.
    public final int kind;

    public MixedUpdateStatement(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (kind) {
            case 0:
                // Binds in the order priority, updated_at, task_id.
                return "UPDATE offline_task SET priority = ?, updated_at = ? WHERE task_id = ?";
            case 1:
                return "DELETE FROM offline_authorization WHERE owner_user_id = ? AND business_type = ? AND business_id = ? AND chapter_id = ? AND asset_kind = ?";
            case 2:
                // Has no placeholders and removes every row in play_list.
                return "DELETE FROM play_list";
            case 3:
                // The generation is raised by one in SQL from its stored value, so only the id is
                // bound.
                return "UPDATE workspec SET generation=generation+1 WHERE id=?";
            case 4:
                // Sets state to 5 and picks stop_reason in one statement: 1 when the row's state
                // was 1, otherwise -256. SQLite evaluates the CASE against the row as it was
                // before the update, so the order of the two assignments does not change the
                // result.
                return "UPDATE workspec SET stop_reason = CASE WHEN state=1 THEN 1 ELSE -256 END, state=5 WHERE id=?";
            default:
                return "DELETE FROM worktag WHERE work_spec_id=?";
        }
    }
}
