package app.offline.dao;

import app.offline.entity.SongEntity;

import java.util.List;

/**
 * The stored play queue, as SongEntity rows.
 */
public interface PlayListDao {
    List<SongEntity> getAll();

    void insertAll(List<SongEntity> songs);

    void clear();
}
