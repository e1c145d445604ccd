/*
 * Implements OfflineDao on a MusicDatabase_Impl by pairing each suspend method with a Callable
 * that CoroutinesRoom.execute runs. Read methods acquire a pooled RoomSQLiteQuery, bind their
 * arguments in placeholder order, and pass inTransaction false with a fresh CancellationSignal.
 * Write methods pass inTransaction true and no signal. Insertion adapters and shared statements
 * are built once in the constructor. The Callable classes then read them through this object's
 * public fields, so those classes depend on the field names and types declared here. Each method
 * returns Object because the Kotlin suspend signature compiles to a trailing Continuation
 * parameter.
 */
package app.offline.dao;

import android.os.CancellationSignal;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import android.database.Cursor;

import app.offline.entity.OfflineAssetEntity;
import app.offline.entity.OfflineAuthorizationEntity;
import app.offline.entity.OfflineManifestEntity;
import app.offline.entity.OfflineTaskEntity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import com.fenlator.storage.db.MusicDatabase_Impl;

import androidx.room.CoroutinesRoom;

import androidx.room.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public final class OfflineDao_Impl implements OfflineDao {
    /**
     * Passed to every adapter and statement built in the constructor. The Callables also read it
     * as dao.database to open cursors and transactions.
     */
    public final MusicDatabase_Impl database;
    /**
     * Built with variant 0, so it writes OfflineAuthorizationEntity rows to offline_authorization
     * with INSERT OR REPLACE.
     */
    public final MultiEntityInsertAdapter authorizationInsertAdapter;
    public final MixedUpdateStatement authorizationDeleteStatement;
    public final MixedUpdateStatement authorizationUpdateStatement;
    public final ManifestInsertAdapter manifestInsertAdapter;
    public final CoverUrlStatement manifestDeleteStatement;
    public final ManifestStatement playListInsertAdapter;
    public final CoverUrlStatement playListDeleteStatement;
    public final TaskStatusStatement playListUpdateStatement;
    public final OfflineAssetInsertAdapter assetInsertAdapter;
    /**
     * Used directly by insertTasks below and by AssetQueryCallable's default branch, which
     * insertTask reaches.
     */
    public final MixedInsertAdapter taskInsertAdapter;
    public final MixedDeleteStatement assetDeleteStatement;
    /**
     * Borrowed through acquire and release by ManifestQueryCallable's default branch, which binds
     * a String id to it.
     */
    public final TaskStatement taskDeleteStatement;
    public final TaskStatement taskUpdateStatement;

    /**
     * Every adapter and statement is created against the same database instance and reused for the
     * DAO's lifetime rather than rebuilt per call.
     */
    public OfflineDao_Impl(MusicDatabase_Impl database) {
        this.database = database;
        this.taskInsertAdapter = new MixedInsertAdapter(database, 0);
        this.assetInsertAdapter = new OfflineAssetInsertAdapter(database, 0);
        this.manifestInsertAdapter = new ManifestInsertAdapter(database);
        this.authorizationInsertAdapter = new MultiEntityInsertAdapter(database, 0);
        this.taskDeleteStatement = new TaskStatement(database, 1);
        this.authorizationDeleteStatement = new MixedUpdateStatement(database, 1);
        new ManifestStatement(database, 1);
        this.manifestDeleteStatement = new CoverUrlStatement(database, 1);
        new TaskStatusStatement(database, 1);
        this.assetDeleteStatement = new MixedDeleteStatement(database, 0);
        this.taskUpdateStatement = new TaskStatement(database, 0);
        this.authorizationUpdateStatement = new MixedUpdateStatement(database, 0);
        this.playListInsertAdapter = new ManifestStatement(database, 0);
        this.playListDeleteStatement = new CoverUrlStatement(database, 0);
        this.playListUpdateStatement = new TaskStatusStatement(database, 0);
    }

    @Override
    public final Object deleteManifestForKey(long ownerUserId, int businessType, long businessId, long chapterId, String assetKind, Continuation<? super Unit> continuation) {
        OfflineAssetUpdateCallable offlineAuthorizationUpdateCallable = new OfflineAssetUpdateCallable(this, ownerUserId, businessType, businessId, chapterId, assetKind);
        // inTransaction true makes Room run the callable on its transaction dispatcher. The five
        // key parts are handed to the callable in parameter order.
        return CoroutinesRoom.execute(this.database, true, offlineAuthorizationUpdateCallable, continuation);
    }

    @Override
    public final Object getTasksForUser(long ownerUserId, Continuation<? super List<OfflineTaskEntity>> readTasksContinuation) {
        // acquire takes the placeholder count, here 1, and returns a pooled query. The count must
        // equal the number of ? marks in the SQL.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM offline_task WHERE owner_user_id = ? ORDER BY priority DESC, updated_at DESC", 1);
        query.bindLong(1, ownerUserId);
        // A new CancellationSignal per call lets Room cancel the running query when the coroutine
        // is cancelled.
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new OfflineTaskQueryCallable(this, query, 1), readTasksContinuation);
    }

    @Override
    public final Object getExpiredAuthorizations(long expiresBefore, Continuation<? super List<OfflineAuthorizationEntity>> cleanupExpiredAuthorizationsAction) {
        // The comparison is strict and NULL expiries are excluded. For example, with expiresBefore
        // 1000, a row expiring at 999 is returned, while rows at 1000 or with no expiry are not.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM offline_authorization WHERE expires_at IS NOT NULL AND expires_at < ?", 1);
        query.bindLong(1, expiresBefore);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new ListQueryCallable(this, query, 0), cleanupExpiredAuthorizationsAction);
    }

    @Override
    public final Object findAuthorization(long ownerUserId, long siteId, int businessType, long businessId, long chapterId, String assetKind, Continuation<? super OfflineAuthorizationEntity> continuation) {
        // Six placeholders bound by position: five numeric key parts, then asset_kind as text.
        // LIMIT 1 caps the result at one row even if several match.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM offline_authorization WHERE owner_user_id = ? AND site_id = ? AND business_type = ? AND business_id = ? AND chapter_id = ? AND asset_kind = ? LIMIT 1", 6);
        query.bindLong(1, ownerUserId);
        query.bindLong(2, siteId);
        query.bindLong(3, businessType);
        query.bindLong(4, businessId);
        query.bindLong(5, chapterId);
        query.bindString(6, assetKind);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new QueryCallable(this, query, 0), continuation);
    }

    @Override
    public final Object getTasksByStatus(List<String> statuses, Continuation<? super List<OfflineTaskEntity>> readRecoverableTasksCoroutine) {
        StringBuilder builder = StringUtil.newStringBuilder().append("SELECT * FROM offline_task WHERE status IN (");
        // appendPlaceholders writes one ? per status, so two statuses give IN (?,?) and acquire
        // gets 2. An empty list gives IN (), which SQLite accepts and which matches no rows.
        int size = statuses.size();
        StringUtil.appendPlaceholders(builder, size);
        // Within equal priority, older updates come first here, unlike the descending updated_at
        // order of the other task lists.
        builder.append(") ORDER BY priority DESC, updated_at ASC");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), size);
        Iterator<String> it = statuses.iterator();
        // SQLite bind positions start at 1, so the first status fills placeholder 1 and the loop
        // advances one position per element.
        int argIndex = 1;
        while (it.hasNext()) {
            query.bindString(argIndex, it.next());
            argIndex++;
        }
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new ListQueryCallable(this, query, 1), readRecoverableTasksCoroutine);
    }

    @Override
    public final Object insertAuthorization(OfflineAuthorizationEntity offlineAuthorizationEntity, Continuation<? super Unit> ensureLegacyGraceAuthorizationContinuation) {
        AuthorizationQueryCallable callable = new AuthorizationQueryCallable(this, offlineAuthorizationEntity, 0);
        return CoroutinesRoom.execute(this.database, true, callable, ensureLegacyGraceAuthorizationContinuation);
    }

    @Override
    public final Object getTask(String taskId, Continuation<? super OfflineTaskEntity> continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM offline_task WHERE task_id = ? LIMIT 1", 1);
        query.bindString(1, taskId);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new AuthorizationQueryCallable2(this, query, 1), continuation);
    }

    @Override
    public final Object deleteAuthorizationForKey(long ownerUserId, int businessType, long businessId, long chapterId, String assetKind, Continuation<? super Unit> deleteCacheCoroutine2) {
        OfflineTaskUpdateCallable callable = new OfflineTaskUpdateCallable(this, ownerUserId, businessType, businessId, chapterId, assetKind);
        return CoroutinesRoom.execute(this.database, true, callable, deleteCacheCoroutine2);
    }

    @Override
    public final Object insertTask(OfflineTaskEntity offlineTaskEntity, Continuation<? super Unit> saveTaskCoroutine) {
        // Variant 2 is neither 0 nor 1, so AssetQueryCallable takes its default branch and inserts
        // this task in a transaction.
        AssetQueryCallable callable = new AssetQueryCallable(this, offlineTaskEntity, 2);
        return CoroutinesRoom.execute(this.database, true, callable, saveTaskCoroutine);
    }

    @Override
    public final Object getAuthorizationsForUser(long ownerUserId, Continuation<? super List<OfflineAuthorizationEntity>> readAuthorizationsContinuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM offline_authorization WHERE owner_user_id = ? ORDER BY updated_at DESC", 1);
        query.bindLong(1, ownerUserId);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new AuthorizationQueryCallable2(this, query, 0), readAuthorizationsContinuation);
    }

    @Override
    public final Object deleteTask(String id, Continuation<? super Unit> deleteCacheCoroutine2) {
        AuthorizationQueryCallable callable = new AuthorizationQueryCallable(this, id, 1);
        return CoroutinesRoom.execute(this.database, true, callable, deleteCacheCoroutine2);
    }

    @Override
    public final Object getManifestForKey(long ownerUserId, int businessType, long businessId, long chapterId, String assetKind, Continuation<? super OfflineManifestEntity> continuation) {
        // LIMIT 1 pairs with ManifestQueryCallable variant 0, which maps only the first row and
        // yields null when nothing matches.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM offline_manifest WHERE owner_user_id = ? AND business_type = ? AND business_id = ? AND chapter_id = ? AND asset_kind = ? LIMIT 1", 5);
        query.bindLong(1, ownerUserId);
        query.bindLong(2, businessType);
        query.bindLong(3, businessId);
        query.bindLong(4, chapterId);
        query.bindString(5, assetKind);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new ManifestQueryCallable(this, query, 0), continuation);
    }

    @Override
    public final Object getAssetsForKey(long ownerUserId, int businessType, long businessId, long chapterId, String assetKind, Continuation<? super List<OfflineAssetEntity>> continuation) {
        // ORDER BY sort_index ASC gives the order that AssetQueryCallable keeps when building its
        // list.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM offline_asset WHERE owner_user_id = ? AND business_type = ? AND business_id = ? AND chapter_id = ? AND asset_kind = ? ORDER BY sort_index ASC", 5);
        query.bindLong(1, ownerUserId);
        query.bindLong(2, businessType);
        query.bindLong(3, businessId);
        query.bindLong(4, chapterId);
        query.bindString(5, assetKind);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new AssetQueryCallable(this, query, 0), continuation);
    }

    @Override
    public final Object updateTaskProgress(String taskId, int progress, int finishedCount, long downloadedBytes, long updatedAt, Continuation<? super Unit> pauseTaskCoroutine) {
        PauseTaskCallable callable = new PauseTaskCallable(this, progress, finishedCount, downloadedBytes, updatedAt, taskId);
        return CoroutinesRoom.execute(this.database, true, callable, pauseTaskCoroutine);
    }

    @Override
    public final Object deleteAuthorization(String id, Continuation<? super Unit> deleteAuthorizationAction) {
        // The String id becomes the single bound argument of ManifestQueryCallable's default
        // branch.
        ManifestQueryCallable callable = new ManifestQueryCallable(this, id, 2);
        return CoroutinesRoom.execute(this.database, true, callable, deleteAuthorizationAction);
    }

    @Override
    public final Object getAuthorizationForKey(long ownerUserId, int businessType, long businessId, long chapterId, String assetKind, Continuation<? super OfflineAuthorizationEntity> readAuthorizationContinuation) {
        // site_id and grant_type are fixed in the SQL text, so only five values are bound and
        // acquire must keep the count 5.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM offline_authorization WHERE owner_user_id = ? AND site_id = 0 AND business_type = ? AND business_id = ? AND chapter_id = ? AND asset_kind = ? AND grant_type = 'LEGACY_GRACE' LIMIT 1", 5);
        query.bindLong(1, ownerUserId);
        query.bindLong(2, businessType);
        query.bindLong(3, businessId);
        query.bindLong(4, chapterId);
        query.bindString(5, assetKind);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new AuthorizationQueryCallable(this, query, 2), readAuthorizationContinuation);
    }

    @Override
    public final Object updateTaskTitle(String taskId, String value, long updatedAt, Continuation<? super Unit> updateTaskTitleCoroutine) {
        WorkSpecStringUpdateCallable callable = new WorkSpecStringUpdateCallable(this, value, updatedAt, taskId);
        return CoroutinesRoom.execute(this.database, true, callable, updateTaskTitleCoroutine);
    }

    @Override
    public final Object deleteAssetsForKey(long ownerUserId, int businessType, long businessId, long chapterId, String assetKind, Continuation<? super Unit> deleteCacheCoroutine2) {
        OfflineManifestUpdateCallable callable = new OfflineManifestUpdateCallable(this, ownerUserId, businessType, businessId, chapterId, assetKind);
        return CoroutinesRoom.execute(this.database, true, callable, deleteCacheCoroutine2);
    }

    @Override
    public final Object getTasksForBusiness(long ownerUserId, int businessType, long businessId, Continuation<? super List<OfflineTaskEntity>> readTasksSuspendLambda) {
        // Three placeholders for owner, business type and business id. The task list keeps
        // priority-then-recency order.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM offline_task WHERE owner_user_id = ? AND business_type = ? AND business_id = ? ORDER BY priority DESC, updated_at DESC", 3);
        query.bindLong(1, ownerUserId);
        query.bindLong(2, businessType);
        query.bindLong(3, businessId);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new ManifestQueryCallable(this, query, 1), readTasksSuspendLambda);
    }

    @Override
    public final Object insertAssets(List entities, Continuation<? super Unit> continuation) {
        OfflineTaskQueryCallable callable = new OfflineTaskQueryCallable(this, entities, 0);
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    @Override
    public final Object insertAuthorizations(List entities, Continuation<? super Unit> saveAuthorizationsContinuation) {
        ListQueryCallable callable = new ListQueryCallable(this, entities, 2);
        return CoroutinesRoom.execute(this.database, true, callable, saveAuthorizationsContinuation);
    }

    @Override
    public final Object updateTaskPriority(String taskId, int priority, long updatedAt, Continuation<? super Unit> bringTaskToTopAction) {
        WorkSpecUpdateCallable workSpecUpdateCallable = new WorkSpecUpdateCallable(this, priority, updatedAt, taskId);
        return CoroutinesRoom.execute(this.database, true, workSpecUpdateCallable, bringTaskToTopAction);
    }

    @Override
    public final Object updateTaskCoverUrl(String taskId, String value, long updatedAt, Continuation<? super Unit> updateCoverUrlCoroutine) {
        WorkSpecDeleteCallable workSpecDeleteCallable = new WorkSpecDeleteCallable(this, value, updatedAt, taskId);
        return CoroutinesRoom.execute(this.database, true, workSpecDeleteCallable, updateCoverUrlCoroutine);
    }

    @Override
    public final Object insertManifest(OfflineManifestEntity offlineManifestEntity, Continuation<? super Unit> saveManifestContinuation) {
        QueryCallable callable = new QueryCallable(this, offlineManifestEntity, 2);
        return CoroutinesRoom.execute(this.database, true, callable, saveManifestContinuation);
    }

    @Override
    public final Object getTasksByIds(List<String> taskIds, Continuation<? super List<OfflineTaskEntity>> readTasksCoroutine) {
        StringBuilder builder = StringUtil.newStringBuilder().append("SELECT * FROM offline_task WHERE task_id IN (");
        int size = taskIds.size();
        StringUtil.appendPlaceholders(builder, size);
        // There is no ORDER BY, so rows do not follow the order of taskIds. A duplicated id still
        // yields its task once, because IN only tests membership.
        builder.append(")");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), size);
        Iterator<String> it = taskIds.iterator();
        int argIndex = 1;
        while (it.hasNext()) {
            query.bindString(argIndex, it.next());
            argIndex++;
        }
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new QueryCallable(this, query, 1), readTasksCoroutine);
    }

    @Override
    public final Object getMaxPriority(Continuation<? super Integer> bringTaskToTopAction) {
        // IFNULL turns the NULL that MAX returns on an empty table into 0. There are no
        // placeholders, hence the count 0.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT IFNULL(MAX(priority), 0) FROM offline_task", 0);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new AssetQueryCallable(this, query, 1), bringTaskToTopAction);
    }

    @Override
    public final Object insertTasks(List tasks, Continuation<? super Unit> continuation) {
        // One transaction makes the batch all-or-nothing. If any row fails,
        // setTransactionSuccessful is skipped and endTransaction rolls back every row of this
        // call.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.beginTransaction();
                try {
                    taskInsertAdapter.insert(tasks);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public final Object insertManifests(List manifests, Continuation<? super Unit> continuation) {
        // Follows the same all-or-nothing pattern as insertTasks. Through the adapter's INSERT OR
        // REPLACE, manifests whose keys already exist are overwritten within the batch.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.beginTransaction();
                try {
                    manifestInsertAdapter.insert(manifests);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public final Object getAssetsForTask(String taskId, Continuation<? super List<OfflineAssetEntity>> continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM offline_asset WHERE task_id = ? ORDER BY sort_index ASC", 1);
        query.bindString(1, taskId);
        // Variant 0 of AssetQueryCallable returns every matching asset as a list.
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new AssetQueryCallable(this, query, 0), continuation);
    }

    @Override
    public final Object getTasks(Continuation<? super List<OfflineTaskEntity>> continuation) {
        // No placeholders, so acquire gets 0 and nothing is bound.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM offline_task ORDER BY priority DESC, updated_at DESC", 0);
        // Variant 1 of ListQueryCallable reads a task list.
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new ListQueryCallable(this, query, 1), continuation);
    }

    @Override
    public final Object getManifestsForUser(long ownerUserId, Continuation<? super List<OfflineManifestEntity>> continuation) {
        // Declared final because the anonymous Callable below captures it to run the query and
        // release it.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM offline_manifest WHERE owner_user_id = ? ORDER BY updated_at DESC", 1);
        query.bindLong(1, ownerUserId);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable<List<OfflineManifestEntity>>() {
            @Override
            public List<OfflineManifestEntity> call() {
                // Maps every manifest of the user, newest update first as the SQL orders them.
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    int manifestIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "manifest_id");
                    int ownerUserIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "owner_user_id");
                    int businessTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "business_type");
                    int businessIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "business_id");
                    int chapterIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chapter_id");
                    int assetKindIndex = CursorUtil.getColumnIndexOrThrow(cursor, "asset_kind");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int payloadJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "payload_json");
                    int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
                    int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
                    int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updated_at");
                    // Presized to the row count so appending never regrows the list.
                    List<OfflineManifestEntity> manifests = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        manifests.add(new OfflineManifestEntity(cursor.getString(manifestIdIndex), cursor.getLong(ownerUserIdIndex), cursor.getInt(businessTypeIndex), cursor.getLong(businessIdIndex), cursor.getLong(chapterIdIndex), cursor.getString(assetKindIndex), cursor.getString(titleIndex), cursor.getString(payloadJsonIndex), cursor.getInt(versionIndex), cursor.getLong(createdAtIndex), cursor.getLong(updatedAtIndex)));
                    }
                    return manifests;
                } finally {
                    // Closing and releasing in finally returns the pooled query even when column
                    // lookup or mapping throws.
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }
}
