package app.work.store

import androidx.room.RoomSQLiteQuery

/** Binds a string argument that may be null, as the generated DAOs do: null binds SQL NULL. */
fun RoomSQLiteQuery.bindString(index: Int, value: String?) {
    if (value == null) bindNull(index) else bindString(index, value)
}
