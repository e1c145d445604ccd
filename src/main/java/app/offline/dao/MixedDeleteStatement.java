/*
 * Supplies the SQL for one of five shared delete or reset statements, chosen by kind. Kind 0
 * deletes offline assets for a five-value key, and the other kinds act on SystemIdInfo,
 * WorkProgress or workspec rows. Only the text is produced here, and callers bind the placeholders
 * in the order they appear.
 */
package app.offline.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class MixedDeleteStatement extends SharedSQLiteStatement {
    // Selects which of the bundled statements this instance prepares.
    public final int kind;

    public MixedDeleteStatement(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (kind) {
            case 0:
                return "DELETE FROM offline_asset WHERE owner_user_id = ? AND business_type = ? AND business_id = ? AND chapter_id = ? AND asset_kind = ?";
            case 1:
                // Matches on both work_spec_id and generation, so a row with the same id but
                // another generation is kept.
                return "DELETE FROM SystemIdInfo where work_spec_id=? AND generation=?";
            case 2:
                // Has no placeholders and empties the whole WorkProgress table.
                return "DELETE FROM WorkProgress";
            case 3:
                // Sets schedule_requested_at to -1 for every workspec row whose state is not 2, 3
                // or 5. The excluded states are fixed in the SQL, not bound.
                return "UPDATE workspec SET schedule_requested_at=-1 WHERE state NOT IN (2, 3, 5)";
            default:
                return "DELETE FROM workspec WHERE id=?";
        }
    }
}
