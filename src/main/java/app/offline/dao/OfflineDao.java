/*
 * Declares the data-access operations for offline download tasks, their assets, manifests and
 * authorizations, in Kotlin's suspend form as seen from Java. Each method takes a Continuation as
 * its last argument and returns Object, which is either the result or the coroutine suspension
 * marker. Rows are addressed either by an id string or by a key of owner user id, business type,
 * business id and chapter id, usually with asset kind. Single and list forms exist for inserting
 * tasks, assets, manifests and authorizations.
 */
package app.offline.dao;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import app.offline.entity.OfflineAssetEntity;
import app.offline.entity.OfflineAuthorizationEntity;
import app.offline.entity.OfflineManifestEntity;
import app.offline.entity.OfflineTaskEntity;

import java.util.List;

public interface OfflineDao {
    /**
     * Takes a raw List, so the element type is not checked at compile time.
     */
    Object insertTasks(List tasks, Continuation<? super Unit> continuation);

    Object insertAuthorization(OfflineAuthorizationEntity authorization, Continuation<? super Unit> continuation);

    Object getTasksForUser(long ownerUserId, Continuation<? super List<OfflineTaskEntity>> continuation);

    /**
     * Matches on siteId as well as the five-value key, unlike getAuthorizationForKey, which takes
     * no site id.
     */
    Object findAuthorization(long ownerUserId, long siteId, int businessType, long businessId, long chapterId, String assetKind, Continuation<? super OfflineAuthorizationEntity> continuation);

    Object getAssetsForKey(long ownerUserId, int businessType, long businessId, long chapterId, String assetKind, Continuation<? super List<OfflineAssetEntity>> continuation);

    Object deleteAssetsForKey(long ownerUserId, int businessType, long businessId, long chapterId, String assetKind, Continuation<? super Unit> continuation);

    /**
     * Carries progress, finished count and downloaded bytes for one task in a single call, stamped
     * with updatedAt.
     */
    Object updateTaskProgress(String taskId, int progress, int finishedCount, long downloadedBytes, long updatedAt, Continuation<? super Unit> continuation);

    Object insertAssets(List assets, Continuation<? super Unit> continuation);

    Object deleteAuthorizationForKey(long ownerUserId, int businessType, long businessId, long chapterId, String assetKind, Continuation<? super Unit> continuation);

    Object insertTask(OfflineTaskEntity task, Continuation<? super Unit> continuation);

    Object getAuthorizationForKey(long ownerUserId, int businessType, long businessId, long chapterId, String assetKind, Continuation<? super OfflineAuthorizationEntity> continuation);

    Object getAssetsForTask(String taskId, Continuation<? super List<OfflineAssetEntity>> continuation);

    Object deleteManifestForKey(long ownerUserId, int businessType, long businessId, long chapterId, String assetKind, Continuation<? super Unit> continuation);

    Object updateTaskTitle(String taskId, String title, long updatedAt, Continuation<? super Unit> continuation);

    /**
     * Takes only the owner, business type and business id, with no chapter or asset kind.
     */
    Object getTasksForBusiness(long ownerUserId, int businessType, long businessId, Continuation<? super List<OfflineTaskEntity>> continuation);

    Object deleteTask(String taskId, Continuation<? super Unit> continuation);

    Object getTask(String taskId, Continuation<? super OfflineTaskEntity> continuation);

    Object updateTaskCoverUrl(String taskId, String coverUrl, long updatedAt, Continuation<? super Unit> continuation);

    Object getAuthorizationsForUser(long ownerUserId, Continuation<? super List<OfflineAuthorizationEntity>> continuation);

    Object getManifestForKey(long ownerUserId, int businessType, long businessId, long chapterId, String assetKind, Continuation<? super OfflineManifestEntity> continuation);

    /**
     * Takes no filter at all.
     */
    Object getTasks(Continuation<? super List<OfflineTaskEntity>> continuation);

    /**
     * Like insertTasks, accepts a raw List whose element type is unchecked.
     */
    Object insertManifests(List manifests, Continuation<? super Unit> continuation);

    Object insertManifest(OfflineManifestEntity manifest, Continuation<? super Unit> continuation);

    Object insertAuthorizations(List authorizations, Continuation<? super Unit> continuation);

    Object updateTaskPriority(String taskId, int priority, long updatedAt, Continuation<? super Unit> continuation);

    Object getManifestsForUser(long ownerUserId, Continuation<? super List<OfflineManifestEntity>> continuation);

    /**
     * Authorizations whose expires_at lies strictly before the cutoff; rows with no expiry never
     * match.
     */
    Object getExpiredAuthorizations(long expiresBefore, Continuation<? super List<OfflineAuthorizationEntity>> continuation);

    /**
     * Tasks in any of the given statuses, highest priority first, then oldest update first.
     */
    Object getTasksByStatus(List<String> statuses, Continuation<? super List<OfflineTaskEntity>> continuation);

    /**
     * Takes a list of task id strings rather than one id.
     */
    Object getTasksByIds(List<String> taskIds, Continuation<? super List<OfflineTaskEntity>> continuation);

    /**
     * The highest task priority, or 0 when there are no tasks.
     */
    Object getMaxPriority(Continuation<? super Integer> continuation);

    /**
     * Deletes by authorization id, unlike deleteAuthorizationForKey, which deletes by the
     * five-value key.
     */
    Object deleteAuthorization(String authorizationId, Continuation<? super Unit> continuation);
}
