package app.offline.dao;

import android.database.Cursor;

import androidx.room.o_2;

import app.offline.entity.OfflineAssetEntity;
import app.offline.entity.OfflineTaskEntity;

import dbutil.CursorColumns;
import dbutil.QueryRunner;
import lang.UnitValue;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Variant 0 reads an asset list, variant 1 reads a single integer, any other variant inserts
 * the given task inside a transaction.
 */
public final class AssetQueryCallable implements Callable {
    public final int variant;
    public final OfflineDao_Impl dao;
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
                Cursor assetCursor = QueryRunner.query(offlineDao_Impl.database, (androidx.room.q_2) this.argument);
                try {
                    int assetIdIndex = CursorColumns.indexOf(assetCursor, "asset_id");
                    int taskIdIndex = CursorColumns.indexOf(assetCursor, "task_id");
                    int ownerUserIdIndex = CursorColumns.indexOf(assetCursor, "owner_user_id");
                    int businessTypeIndex = CursorColumns.indexOf(assetCursor, "business_type");
                    int businessIdIndex = CursorColumns.indexOf(assetCursor, "business_id");
                    int chapterIdIndex = CursorColumns.indexOf(assetCursor, "chapter_id");
                    int assetKindIndex = CursorColumns.indexOf(assetCursor, "asset_kind");
                    int sourceUrlIndex = CursorColumns.indexOf(assetCursor, "source_url");
                    int localPathIndex = CursorColumns.indexOf(assetCursor, "local_path");
                    int mimeTypeIndex = CursorColumns.indexOf(assetCursor, "mime_type");
                    int sortIndexIndex = CursorColumns.indexOf(assetCursor, "sort_index");
                    int fileSizeIndex = CursorColumns.indexOf(assetCursor, "file_size");
                    int checksumIndex = CursorColumns.indexOf(assetCursor, "checksum");
                    int createdAtIndex = CursorColumns.indexOf(assetCursor, "created_at");
                    int updatedAtIndex = CursorColumns.indexOf(assetCursor, "updated_at");
                    // The list is sized to the row count. No matching rows yields an empty list.
                    ArrayList arrayList = new ArrayList(assetCursor.getCount());
                    while (assetCursor.moveToNext()) {
                        arrayList.add(new OfflineAssetEntity(assetCursor.getString(assetIdIndex), assetCursor.getString(taskIdIndex), assetCursor.getLong(ownerUserIdIndex), assetCursor.getInt(businessTypeIndex), assetCursor.getLong(businessIdIndex), assetCursor.getLong(chapterIdIndex), assetCursor.getString(assetKindIndex), assetCursor.getString(sourceUrlIndex), assetCursor.getString(localPathIndex), assetCursor.getString(mimeTypeIndex), assetCursor.getInt(sortIndexIndex), assetCursor.getLong(fileSizeIndex), assetCursor.getString(checksumIndex), assetCursor.getLong(createdAtIndex), assetCursor.getLong(updatedAtIndex)));
                    }
                    return arrayList;
                } finally {
                    // Closing the cursor and calling h() both happen in finally, on success and on
                    // failure.
                    assetCursor.close();
                    ((androidx.room.q_2) this.argument).h();
                }
            case 1:
                Cursor countCursor = QueryRunner.query(offlineDao_Impl.database, (androidx.room.q_2) this.argument);
                try {
                    // Reads column 0 of the first row, and a result with no rows returns 0. For
                    // the MAX(priority) query the SQL already turns an empty table into 0.
                    return countCursor.moveToFirst() ? Integer.valueOf(countCursor.getInt(0)) : 0;
                } finally {
                    countCursor.close();
                    ((androidx.room.q_2) this.argument).h();
                }
            default:
                o_2 database = offlineDao_Impl.database;
                database.c();
                try {
                    // argument must be an OfflineTaskEntity here. p() is skipped if g() throws,
                    // while j() in finally always runs.
                    offlineDao_Impl.taskInsertAdapter.g((OfflineTaskEntity) this.argument);
                    database.p();
                    return UnitValue.INSTANCE;
                } finally {
                    database.j();
                }
        }
    }
}
