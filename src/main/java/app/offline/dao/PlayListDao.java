package app.offline.dao;

import java.util.ArrayList;

/**
 * Lists are raw ArrayList; their element type is fixed by the implementing class.
 */
public interface PlayListDao {
    ArrayList getAll();

    void insertAll(ArrayList arrayList);

    void clear();
}
