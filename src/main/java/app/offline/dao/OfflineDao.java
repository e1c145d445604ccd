package app.offline.dao;

import com.fenlator.offline.DeleteOfflineDataContinuation;
import com.fenlator.offline.LoadBusinessTasksContinuation;
import com.fenlator.offline.LoadManifestContinuation;
import com.fenlator.offline.LoadTaskContinuation;
import com.fenlator.offline.LoadUserAuthorizationsContinuation;
import com.fenlator.offline.LoadUserManifestsContinuation;
import com.fenlator.offline.LoadUserTasksContinuation;
import com.fenlator.offline.PrioritizeTaskContinuation;
import com.fenlator.offline.SaveAssetsContinuation;
import com.fenlator.offline.SaveAuthorizationContinuation;
import com.fenlator.offline.SaveAuthorizationsContinuation;
import com.fenlator.offline.SaveManifestContinuation;
import com.fenlator.offline.SaveTaskContinuation;
import com.fenlator.offline.SaveTasksContinuation;
import com.fenlator.offline.UpdateCoverContinuation;
import com.fenlator.offline.UpdateProgressContinuation;
import com.fenlator.offline.UpdateTitleContinuation;

import coroutines.BaseContinuation;
import coroutines.SuspendContinuation;

import app.offline.entity.OfflineAuthorizationEntity;
import app.offline.entity.OfflineManifestEntity;
import app.offline.entity.OfflineTaskEntity;

import java.util.List;

/**
 * Suspend-style access to offline tasks, assets, manifests and authorizations. Each call takes its
 * continuation last and returns Object, which is either the result or a suspension marker.
 */
public interface OfflineDao {
    Object insertTasks(List tasks, SaveTasksContinuation continuation);

    Object insertAuthorization(OfflineAuthorizationEntity authorization, SaveAuthorizationContinuation continuation);

    Object getTasksForUser(long ownerUserId, LoadUserTasksContinuation continuation);

    /**
     * Unlike the other key lookups, this one also filters on siteId.
     */
    Object findAuthorization(long ownerUserId, long siteId, int businessType, long businessId, long chapterId, String assetKind, BaseContinuation continuation);

    /**
     * Owner, business type, business id, chapter id and asset kind together form the key. The
     * key-based reads and deletes below share it.
     */
    Object getAssetsForKey(long ownerUserId, int businessType, long businessId, long chapterId, String assetKind, SuspendContinuation continuation);

    /**
     * Removes every asset row that matches all five key parts.
     */
    Object deleteAssetsForKey(long ownerUserId, int businessType, long businessId, long chapterId, String assetKind, DeleteOfflineDataContinuation continuation);

    /**
     * Progress, finished count, downloaded bytes and the timestamp change together on one task.
     */
    Object updateTaskProgress(String taskId, int progress, int finishedCount, long downloadedBytes, long updatedAt, UpdateProgressContinuation continuation);

    Object insertAssets(List assets, SaveAssetsContinuation continuation);

    Object deleteAuthorizationForKey(long ownerUserId, int businessType, long businessId, long chapterId, String assetKind, DeleteOfflineDataContinuation continuation);

    Object insertTask(OfflineTaskEntity task, SaveTaskContinuation continuation);

    Object getAuthorizationForKey(long ownerUserId, int businessType, long businessId, long chapterId, String assetKind, SuspendContinuation continuation);

    Object getAssetsForTask(String taskId, SuspendContinuation continuation);

    Object deleteManifestForKey(long ownerUserId, int businessType, long businessId, long chapterId, String assetKind, DeleteOfflineDataContinuation continuation);

    Object updateTaskTitle(String taskId, String title, long updatedAt, UpdateTitleContinuation continuation);

    /**
     * Takes no chapter or asset kind, so it spans every chapter of the business.
     */
    Object getTasksForBusiness(long ownerUserId, int businessType, long businessId, LoadBusinessTasksContinuation continuation);

    /**
     * Identifies the task by taskId alone, with no owner check.
     */
    Object deleteTask(String taskId, DeleteOfflineDataContinuation continuation);

    Object getTask(String taskId, LoadTaskContinuation continuation);

    Object updateTaskCoverUrl(String taskId, String coverUrl, long updatedAt, UpdateCoverContinuation continuation);

    Object getAuthorizationsForUser(long ownerUserId, LoadUserAuthorizationsContinuation continuation);

    Object getManifestForKey(long ownerUserId, int businessType, long businessId, long chapterId, String assetKind, LoadManifestContinuation continuation);

    /**
     * Takes no owner, so the result is not limited to one user.
     */
    Object getTasks(PrioritizeTaskContinuation continuation);

    Object insertManifests(List manifests, SuspendContinuation continuation);

    Object insertManifest(OfflineManifestEntity manifest, SaveManifestContinuation continuation);

    Object insertAuthorizations(List authorizations, SaveAuthorizationsContinuation continuation);

    /**
     * Priority and the updated timestamp are written in the same statement.
     */
    Object updateTaskPriority(String taskId, int priority, long updatedAt, PrioritizeTaskContinuation continuation);

    Object getManifestsForUser(long ownerUserId, LoadUserManifestsContinuation continuation);
}
