package app.offline.dao;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;

public final class PlayListDeletionAdapter extends EntityInsertionAdapter {
    @Override
    public final String createQuery() {
        // Deletes one play_list row; the single placeholder takes its unique_id.
        return "DELETE FROM `play_list` WHERE `unique_id` = ?";
    }

    public PlayListDeletionAdapter(RoomDatabase database) {
        super(database);
    }
}
