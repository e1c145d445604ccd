package app.offline.dao;

import androidx.room.RoomDatabase;
import androidx.room.h_2;

public final class PlayListDeletionAdapter extends h_2 {
    @Override
    public final String c() {
        // Deletes one play_list row; the single placeholder takes its unique_id.
        return "DELETE FROM `play_list` WHERE `unique_id` = ?";
    }

    public PlayListDeletionAdapter(RoomDatabase database) {
        super(database);
    }
}
