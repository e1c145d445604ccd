package app.offline.dao;

import android.os.CancellationSignal;

import androidx.room.RoomSQLiteQuery;

import app.common.CommonUtils;
import app.offline.entity.OfflineAuthorizationEntity;
import app.offline.entity.OfflineManifestEntity;
import app.offline.entity.OfflineTaskEntity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.Continuation;

import com.fenlator.offline.BringTaskToTopAction;
import com.fenlator.offline.CleanupExpiredAuthorizationsAction;
import com.fenlator.offline.DeleteAuthorizationAction;
import com.fenlator.offline.DeleteCacheCoroutine2;
import com.fenlator.offline.EnsureLegacyGraceAuthorizationContinuation;
import com.fenlator.offline.PauseTaskCoroutine;
import com.fenlator.offline.ReadAuthorizationContinuation;
import com.fenlator.offline.ReadAuthorizationsContinuation;
import com.fenlator.offline.ReadRecoverableTasksCoroutine;
import com.fenlator.offline.ReadTasksContinuation;
import com.fenlator.offline.ReadTasksCoroutine;
import com.fenlator.offline.ReadTasksSuspendLambda;
import com.fenlator.offline.SaveAuthorizationsContinuation;
import com.fenlator.offline.SaveManifestContinuation;
import com.fenlator.offline.SaveTaskCoroutine;
import com.fenlator.offline.UpdateCoverUrlCoroutine;
import com.fenlator.offline.UpdateTaskTitleCoroutine;
import com.fenlator.storage.db.MusicDatabase_Impl;

import androidx.room.CoroutinesRoom;

import androidx.room.util.StringUtil;

import java.util.Iterator;
import java.util.List;

/**
 * Each method builds either a bound query or a write callable, then passes it to DaoCoroutines
 * together with the caller's continuation.
 */
public final class OfflineDao_Impl implements OfflineDao {
    public final MusicDatabase_Impl database;
    public final MultiEntityInsertAdapter authorizationInsertAdapter;
    public final MixedUpdateStatement authorizationDeleteStatement;
    public final MixedUpdateStatement authorizationUpdateStatement;
    public final ManifestInsertAdapter manifestInsertAdapter;
    public final CoverUrlStatement manifestDeleteStatement;
    public final ManifestStatement playListInsertAdapter;
    public final CoverUrlStatement playListDeleteStatement;
    public final TaskStatusStatement playListUpdateStatement;
    public final OfflineAssetInsertAdapter assetInsertAdapter;
    public final OfflineInsertAdapter taskInsertAdapter;
    public final AssetStatement assetDeleteStatement;
    public final TaskStatement taskDeleteStatement;
    public final TaskStatement taskUpdateStatement;

    public OfflineDao_Impl(MusicDatabase_Impl database) {
        this.database = database;
        // The second constructor argument chooses which statement a shared class builds. For
        // example, TaskStatement 1 becomes taskDeleteStatement and TaskStatement 0 becomes
        // taskUpdateStatement.
        this.taskInsertAdapter = new OfflineInsertAdapter(database, 0);
        this.assetInsertAdapter = new OfflineAssetInsertAdapter(database, 0);
        this.manifestInsertAdapter = new ManifestInsertAdapter(database);
        this.authorizationInsertAdapter = new MultiEntityInsertAdapter(database, 0);
        this.taskDeleteStatement = new TaskStatement(database, 1);
        this.authorizationDeleteStatement = new MixedUpdateStatement(database, 1);
        new ManifestStatement(database, 1);
        this.manifestDeleteStatement = new CoverUrlStatement(database, 1);
        new TaskStatusStatement(database, 1);
        this.assetDeleteStatement = new AssetStatement(database, 0);
        this.taskUpdateStatement = new TaskStatement(database, 0);
        this.authorizationUpdateStatement = new MixedUpdateStatement(database, 0);
        this.playListInsertAdapter = new ManifestStatement(database, 0);
        this.playListDeleteStatement = new CoverUrlStatement(database, 0);
        this.playListUpdateStatement = new TaskStatusStatement(database, 0);
    }

    @Override
    public final Object updateAuthorization(long ownerUserId, int businessType, long businessId, long chapterId, String assetKind, DeleteCacheCoroutine2 continuation) {
        OfflineAuthorizationUpdateCallable offlineAuthorizationUpdateCallable = new OfflineAuthorizationUpdateCallable(this, ownerUserId, businessType, businessId, chapterId, assetKind);
        return CoroutinesRoom.execute(this.database, true, offlineAuthorizationUpdateCallable, continuation);
    }

    @Override
    public final Object deleteAssetsByTask(long ownerUserId, ReadTasksContinuation readTasksContinuation) {
        // The count passed to e matches the number of ? placeholders in each query here, and
        // binding starts at index 1. Rows come highest priority first, then most recently updated
        // first.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM offline_task WHERE owner_user_id = ? ORDER BY priority DESC, updated_at DESC", 1);
        query.bindLong(1, ownerUserId);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new OfflineTaskQueryCallable(this, query, 1), readTasksContinuation);
    }

    @Override
    public final Object deleteTaskAssets(long expiresBefore, CleanupExpiredAuthorizationsAction cleanupExpiredAuthorizationsAction) {
        // Rows with NULL expires_at never match. The comparison is strict, so a row expiring
        // exactly at expiresBefore is not returned.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM offline_authorization WHERE expires_at IS NOT NULL AND expires_at < ?", 1);
        query.bindLong(1, expiresBefore);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new ListQueryCallable(this, query, 0), cleanupExpiredAuthorizationsAction);
    }

    @Override
    public final Object updateAssetStatus(long ownerUserId, long siteId, int businessType, long businessId, long chapterId, String assetKind, Continuation continuation) {
        // Six equality filters plus LIMIT 1 mean at most one row reaches the callable, even if
        // several rows share the key.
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
    public final Object insertAssets(List statuses, ReadRecoverableTasksCoroutine readRecoverableTasksCoroutine) {
        StringBuilder builder = StringUtil.newStringBuilder("SELECT * FROM offline_task WHERE status IN (");
        int size = statuses.size();
        // One placeholder per status. For example, three statuses are bound at indexes 1, 2 and 3
        // in iteration order.
        CommonUtils.appendQuestionMarks(builder, size);
        // Ties in priority are ordered oldest updated_at first here, the reverse of the per-owner
        // task queries.
        builder.append(") ORDER BY priority DESC, updated_at ASC");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), size);
        Iterator it = statuses.iterator();
        int argIndex = 1;
        while (it.hasNext()) {
            query.bindString(argIndex, (String) it.next());
            argIndex++;
        }
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new ListQueryCallable(this, query, 1), readRecoverableTasksCoroutine);
    }

    @Override
    public final Object insertAuthorization(OfflineAuthorizationEntity offlineAuthorizationEntity, EnsureLegacyGraceAuthorizationContinuation ensureLegacyGraceAuthorizationContinuation) {
        AuthorizationQueryCallable callable = new AuthorizationQueryCallable(this, offlineAuthorizationEntity, 0);
        return CoroutinesRoom.execute(this.database, true, callable, ensureLegacyGraceAuthorizationContinuation);
    }

    @Override
    public final Object deleteTask(String taskId, Continuation continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM offline_task WHERE task_id = ? LIMIT 1", 1);
        query.bindString(1, taskId);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new AuthorizationQueryCallable2(this, query, 1), continuation);
    }

    @Override
    public final Object refreshAuthorization(long ownerUserId, int businessType, long businessId, long chapterId, String assetKind, DeleteCacheCoroutine2 deleteCacheCoroutine2) {
        OfflineTaskUpdateCallable callable = new OfflineTaskUpdateCallable(this, ownerUserId, businessType, businessId, chapterId, assetKind);
        return CoroutinesRoom.execute(this.database, true, callable, deleteCacheCoroutine2);
    }

    @Override
    public final Object insertTask(OfflineTaskEntity offlineTaskEntity, SaveTaskCoroutine saveTaskCoroutine) {
        // Variant 2 takes the default branch of AssetQueryCallable, which inserts the task inside
        // a transaction.
        AssetQueryCallable callable = new AssetQueryCallable(this, offlineTaskEntity, 2);
        return CoroutinesRoom.execute(this.database, true, callable, saveTaskCoroutine);
    }

    @Override
    public final Object deleteTaskById(long ownerUserId, ReadAuthorizationsContinuation readAuthorizationsContinuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM offline_authorization WHERE owner_user_id = ? ORDER BY updated_at DESC", 1);
        query.bindLong(1, ownerUserId);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new AuthorizationQueryCallable2(this, query, 0), readAuthorizationsContinuation);
    }

    @Override
    public final Object deleteAuthorization(String id, DeleteCacheCoroutine2 deleteCacheCoroutine2) {
        AuthorizationQueryCallable callable = new AuthorizationQueryCallable(this, id, 1);
        return CoroutinesRoom.execute(this.database, true, callable, deleteCacheCoroutine2);
    }

    @Override
    public final Object markAuthorizationExpired(long ownerUserId, int businessType, long businessId, long chapterId, String assetKind, Continuation continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM offline_manifest WHERE owner_user_id = ? AND business_type = ? AND business_id = ? AND chapter_id = ? AND asset_kind = ? LIMIT 1", 5);
        query.bindLong(1, ownerUserId);
        query.bindLong(2, businessType);
        query.bindLong(3, businessId);
        query.bindLong(4, chapterId);
        query.bindString(5, assetKind);
        // Variant 0 maps the single row to an OfflineManifestEntity, or returns null when nothing
        // matches.
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new ManifestQueryCallable(this, query, 0), continuation);
    }

    @Override
    public final Object updateManifestProgress(long ownerUserId, int businessType, long businessId, long chapterId, String assetKind, Continuation continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM offline_asset WHERE owner_user_id = ? AND business_type = ? AND business_id = ? AND chapter_id = ? AND asset_kind = ? ORDER BY sort_index ASC", 5);
        query.bindLong(1, ownerUserId);
        query.bindLong(2, businessType);
        query.bindLong(3, businessId);
        query.bindLong(4, chapterId);
        query.bindString(5, assetKind);
        // Variant 0 of AssetQueryCallable returns every matching asset as a list, in sort_index
        // order.
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new AssetQueryCallable(this, query, 0), continuation);
    }

    @Override
    public final Object updateTaskCount(String taskId, int progress, int finishedCount, long downloadedBytes, long updatedAt, PauseTaskCoroutine pauseTaskCoroutine) {
        PauseTaskCallable callable = new PauseTaskCallable(this, progress, finishedCount, downloadedBytes, updatedAt, taskId);
        return CoroutinesRoom.execute(this.database, true, callable, pauseTaskCoroutine);
    }

    @Override
    public final Object deleteManifest(String id, DeleteAuthorizationAction deleteAuthorizationAction) {
        // Variant 2 takes ManifestQueryCallable's default branch, which binds id into
        // taskDeleteStatement inside a transaction.
        ManifestQueryCallable callable = new ManifestQueryCallable(this, id, 2);
        return CoroutinesRoom.execute(this.database, true, callable, deleteAuthorizationAction);
    }

    @Override
    public final Object updateWorkStatus(long ownerUserId, int businessType, long businessId, long chapterId, String assetKind, ReadAuthorizationContinuation readAuthorizationContinuation) {
        // site_id = 0 and grant_type = 'LEGACY_GRACE' are fixed in the SQL. That leaves five bound
        // values, hence the count 5.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM offline_authorization WHERE owner_user_id = ? AND site_id = 0 AND business_type = ? AND business_id = ? AND chapter_id = ? AND asset_kind = ? AND grant_type = 'LEGACY_GRACE' LIMIT 1", 5);
        query.bindLong(1, ownerUserId);
        query.bindLong(2, businessType);
        query.bindLong(3, businessId);
        query.bindLong(4, chapterId);
        query.bindString(5, assetKind);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new AuthorizationQueryCallable(this, query, 2), readAuthorizationContinuation);
    }

    @Override
    public final Object updateTaskPriority(String taskId, String value, long updatedAt, UpdateTaskTitleCoroutine updateTaskTitleCoroutine) {
        WorkSpecStringUpdateCallable callable = new WorkSpecStringUpdateCallable(this, value, updatedAt, taskId);
        return CoroutinesRoom.execute(this.database, true, callable, updateTaskTitleCoroutine);
    }

    @Override
    public final Object updateAuthorizationStatus(long ownerUserId, int businessType, long businessId, long chapterId, String assetKind, DeleteCacheCoroutine2 deleteCacheCoroutine2) {
        OfflineManifestUpdateCallable callable = new OfflineManifestUpdateCallable(this, ownerUserId, businessType, businessId, chapterId, assetKind);
        return CoroutinesRoom.execute(this.database, true, callable, deleteCacheCoroutine2);
    }

    @Override
    public final Object updateTaskCover(long ownerUserId, int businessType, long businessId, ReadTasksSuspendLambda readTasksSuspendLambda) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM offline_task WHERE owner_user_id = ? AND business_type = ? AND business_id = ? ORDER BY priority DESC, updated_at DESC", 3);
        query.bindLong(1, ownerUserId);
        query.bindLong(2, businessType);
        query.bindLong(3, businessId);
        // Variant 1 of ManifestQueryCallable reads every matching row into a list of
        // OfflineTaskEntity.
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new ManifestQueryCallable(this, query, 1), readTasksSuspendLambda);
    }

    @Override
    public final Object insertAuthorizations(List entities, Continuation continuation) {
        OfflineTaskQueryCallable callable = new OfflineTaskQueryCallable(this, entities, 0);
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    @Override
    public final Object saveAuthorizations(List entities, SaveAuthorizationsContinuation saveAuthorizationsContinuation) {
        ListQueryCallable callable = new ListQueryCallable(this, entities, 2);
        return CoroutinesRoom.execute(this.database, true, callable, saveAuthorizationsContinuation);
    }

    @Override
    public final Object updateAssetPath(String taskId, int priority, long updatedAt, BringTaskToTopAction bringTaskToTopAction) {
        WorkSpecUpdateCallable workSpecUpdateCallable = new WorkSpecUpdateCallable(this, priority, updatedAt, taskId);
        return CoroutinesRoom.execute(this.database, true, workSpecUpdateCallable, bringTaskToTopAction);
    }

    @Override
    public final Object updateTaskTitle(String taskId, String value, long updatedAt, UpdateCoverUrlCoroutine updateCoverUrlCoroutine) {
        WorkSpecDeleteCallable workSpecDeleteCallable = new WorkSpecDeleteCallable(this, value, updatedAt, taskId);
        return CoroutinesRoom.execute(this.database, true, workSpecDeleteCallable, updateCoverUrlCoroutine);
    }

    @Override
    public final Object insertPlayList(OfflineManifestEntity offlineManifestEntity, SaveManifestContinuation saveManifestContinuation) {
        QueryCallable callable = new QueryCallable(this, offlineManifestEntity, 2);
        return CoroutinesRoom.execute(this.database, true, callable, saveManifestContinuation);
    }

    @Override
    public final Object insertManifests(List taskIds, ReadTasksCoroutine readTasksCoroutine) {
        StringBuilder builder = StringUtil.newStringBuilder("SELECT * FROM offline_task WHERE task_id IN (");
        int size = taskIds.size();
        CommonUtils.appendQuestionMarks(builder, size);
        builder.append(")");
        // The placeholder count equals the list size, one per task id, and ids are bound from
        // index 1 in iteration order.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), size);
        Iterator it = taskIds.iterator();
        int argIndex = 1;
        while (it.hasNext()) {
            query.bindString(argIndex, (String) it.next());
            argIndex++;
        }
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new QueryCallable(this, query, 1), readTasksCoroutine);
    }

    @Override
    public final Object insertAsset(BringTaskToTopAction bringTaskToTopAction) {
        // MAX returns NULL on an empty table, and IFNULL turns that into 0, so the callable always
        // reads a number. There are no placeholders, hence the count 0.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT IFNULL(MAX(priority), 0) FROM offline_task", 0);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new AssetQueryCallable(this, query, 1), bringTaskToTopAction);
    }

}
