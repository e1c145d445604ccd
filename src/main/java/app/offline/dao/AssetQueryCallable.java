/*
 * Runs the Room work behind several OfflineDao_Impl suspend methods. The DAO builds an instance
 * from itself, an argument and a variant number, and passes it to CoroutinesRoom.execute, which
 * invokes call. The read variants receive a bound RoomSQLiteQuery, map the cursor and release that
 * query when done, so a query object serves one call only. The write variant receives an
 * OfflineTaskEntity and pushes it through the DAO's shared taskInsertAdapter inside a transaction
 * on the DAO's database.
 */
package app.offline.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import app.offline.entity.OfflineAssetEntity;
import app.offline.entity.OfflineTaskEntity;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Variant 0 reads an asset list, variant 1 reads a single integer, any other variant inserts
 * the given task inside a transaction.
 */
public final class AssetQueryCallable implements Callable {
    /**
     * Chosen by the caller. In OfflineDao_Impl, 0 comes from the two asset lookups, 1 from
     * getMaxPriority and 2 from insertTask.
     */
    public final int variant;
    public final OfflineDao_Impl dao;
    /**
     * Its runtime type must match the variant: a RoomSQLiteQuery for 0 and 1, an OfflineTaskEntity
     * otherwise. A mismatch makes the casts in call throw ClassCastException.
     */
    public final Object argument;

    public AssetQueryCallable(OfflineDao_Impl dao, Object argument, int variant) {
        this.variant = variant;
        this.dao = dao;
        this.argument = argument;
    }

    @Override
    public final Object call() {
        int currentVariant = this.variant;
        OfflineDao_Impl offlineDao_Impl = this.dao;
        switch (currentVariant) {
            case 0:
                Cursor assetCursor = DBUtil.query(offlineDao_Impl.database, (androidx.room.RoomSQLiteQuery) this.argument, false, null);
                try {
                    // Column indexes are resolved once, before the loop. A missing column throws
                    // here rather than yielding misread rows.
                    int assetIdIndex = CursorUtil.getColumnIndexOrThrow(assetCursor, "asset_id");
                    int taskIdIndex = CursorUtil.getColumnIndexOrThrow(assetCursor, "task_id");
                    int ownerUserIdIndex = CursorUtil.getColumnIndexOrThrow(assetCursor, "owner_user_id");
                    int businessTypeIndex = CursorUtil.getColumnIndexOrThrow(assetCursor, "business_type");
                    int businessIdIndex = CursorUtil.getColumnIndexOrThrow(assetCursor, "business_id");
                    int chapterIdIndex = CursorUtil.getColumnIndexOrThrow(assetCursor, "chapter_id");
                    int assetKindIndex = CursorUtil.getColumnIndexOrThrow(assetCursor, "asset_kind");
                    int sourceUrlIndex = CursorUtil.getColumnIndexOrThrow(assetCursor, "source_url");
                    int localPathIndex = CursorUtil.getColumnIndexOrThrow(assetCursor, "local_path");
                    int mimeTypeIndex = CursorUtil.getColumnIndexOrThrow(assetCursor, "mime_type");
                    int sortIndexIndex = CursorUtil.getColumnIndexOrThrow(assetCursor, "sort_index");
                    int fileSizeIndex = CursorUtil.getColumnIndexOrThrow(assetCursor, "file_size");
                    int checksumIndex = CursorUtil.getColumnIndexOrThrow(assetCursor, "checksum");
                    int createdAtIndex = CursorUtil.getColumnIndexOrThrow(assetCursor, "created_at");
                    int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(assetCursor, "updated_at");
                    // Sized to the row count, so appending needs no regrowth. Rows are added in
                    // cursor order, which both calling queries set with sort_index ascending.
                    ArrayList arrayList = new ArrayList(assetCursor.getCount());
                    while (assetCursor.moveToNext()) {
                        arrayList.add(new OfflineAssetEntity(assetCursor.getString(assetIdIndex), assetCursor.getString(taskIdIndex), assetCursor.getLong(ownerUserIdIndex), assetCursor.getInt(businessTypeIndex), assetCursor.getLong(businessIdIndex), assetCursor.getLong(chapterIdIndex), assetCursor.getString(assetKindIndex), assetCursor.getString(sourceUrlIndex), assetCursor.getString(localPathIndex), assetCursor.getString(mimeTypeIndex), assetCursor.getInt(sortIndexIndex), assetCursor.getLong(fileSizeIndex), assetCursor.getString(checksumIndex), assetCursor.getLong(createdAtIndex), assetCursor.getLong(updatedAtIndex)));
                    }
                    return arrayList;
                } finally {
                    // Runs on success and on any exception, so the cursor is closed and the pooled
                    // query handed back. The query must not be reused after call.
                    assetCursor.close();
                    ((androidx.room.RoomSQLiteQuery) this.argument).release();
                }
            case 1:
                Cursor countCursor = DBUtil.query(offlineDao_Impl.database, (androidx.room.RoomSQLiteQuery) this.argument, false, null);
                try {
                    // With getMaxPriority's IFNULL the cursor has exactly one row. For example,
                    // priorities 3 and 7 give 7, and an empty table gives 0. The fallback 0 only
                    // matters for a cursor with no row at all.
                    return countCursor.moveToFirst() ? Integer.valueOf(countCursor.getInt(0)) : 0;
                } finally {
                    countCursor.close();
                    ((androidx.room.RoomSQLiteQuery) this.argument).release();
                }
            default:
                RoomDatabase database = offlineDao_Impl.database;
                database.beginTransaction();
                try {
                    offlineDao_Impl.taskInsertAdapter.insert((OfflineTaskEntity) this.argument);
                    // Marking success before endTransaction commits the insert. If insert throws,
                    // this line is skipped and endTransaction rolls back.
                    database.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
        }
    }
}
