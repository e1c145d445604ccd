/*
 * Supplies the SQL for one of five shared statements, chosen by kind. Kind 0 updates a task's
 * title and updated_at, kind 1 deletes manifest rows for a four-value key, and the rest change
 * workspec rows by id. Only the text is produced here; callers acquire, bind and execute it.
 */
package app.offline.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ManifestStatement extends SharedSQLiteStatement {
    // Selects which of the bundled statements this instance prepares.
    public final int kind;

    public ManifestStatement(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (kind) {
            case 0:
                return "UPDATE offline_task SET title = ?, updated_at = ? WHERE task_id = ?";
            case 1:
                // This delete has no asset_kind term, so it removes manifest rows of every asset
                // kind for the given chapter.
                return "DELETE FROM offline_manifest WHERE owner_user_id = ? AND business_type = ? AND business_id = ? AND chapter_id = ?";
            case 2:
                // Resets run_attempt_count to the fixed value 0, so only the id is bound.
                return "UPDATE workspec SET run_attempt_count=0 WHERE id=?";
            case 3:
                return "UPDATE workspec SET stop_reason=? WHERE id=?";
            default:
                // Kinds outside 0 to 3 fall through to this increment. The new value is computed
                // from the stored one in SQL, so no count is bound.
                return "UPDATE workspec SET period_count=period_count+1 WHERE id=?";
        }
    }
}
