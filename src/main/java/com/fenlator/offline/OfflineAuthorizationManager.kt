/*
 * Decides whether a downloaded offline asset may be opened, and stores the resulting authorization
 * records through OfflineRepository. Free content is granted locally. Other content is checked
 * against the stored record first, and the server is asked only when that check fails and the
 * device is online. syncAuthorizations refreshes stored records in batches of 200. Entries with
 * the legacy grace grant or a blank id are sent back through requestAuthorizations to be resolved
 * again, and server-issued ones are refreshed. Every record written from a server reply goes
 * through toEntity, so site, clock readings and policy data are stamped the same way.
 */
package com.fenlator.offline

import top.lanrolia.common.AppContainer
import android.os.SystemClock
import com.fenlator.net.manager.NetworkMonitor
import app.offline.entity.OfflineAuthorizationEntity
import config.SiteConfig
import app.settings.AppSettings

class OfflineAuthorizationManager(private val offlineRepository: OfflineRepository = OfflineRepository()) {

    private val api by OfflineAuthApi.api

    /**
     * Writes an ACTIVE "FREE" record under a "free-" id without any network call. In the positions
     * where toEntity puts the server's expiry, server time, policy version and signature, this
     * record has null, 0, 0 and an empty string.
     */
    suspend fun authorizeFree(task: OfflineAssetKey): OfflineAuthorizationResolveResult {
        val now = System.currentTimeMillis()
        offlineRepository.upsertAll(
            listOf(
                OfflineAuthorizationEntity(
                    "free-${task.buildKey()}",
                    task.ownerUserId,
                    SiteConfig.currentSiteId(),
                    task.businessType,
                    task.businessId,
                    task.chapterId,
                    task.assetKind.value,
                    "FREE",
                    "ACTIVE",
                    now,
                    null,
                    now,
                    0L,
                    SystemClock.elapsedRealtime(),
                    0,
                    "",
                    now
                )
            )
        )
        return OfflineAuthorizationResolveResult(true, "local_free_authorization", grantType = "FREE")
    }

    /**
     * Returns how many records were written, counting those from both passes. It returns 0 without
     * doing anything when offline or when no user is signed in (id <= 0).
     */
    suspend fun syncAuthorizations(): Int {
        val context = AppContainer.getApplication()
        if (!NetworkMonitor.get(context).isOnline()) return 0
        
        val userId = AppSettings.getCurrentUserId()
        if (userId <= 0) return 0
        
        val allAuths = offlineRepository.listOnce(userId)
        
        var processed = 0
        // First pass: records that never got a server id, or still carry the legacy grace grant,
        // are resolved from scratch. Records whose assetKind matches no AssetKind are dropped by
        // toAssetKey.
        allAuths.filter { it.grantType == "LEGACY_GRACE" || it.authorizationId.isBlank() }
            .mapNotNull { toAssetKey(it) }.chunked(200).forEach { tasks ->
                processed += requestAuthorizations(tasks)
            }
            
        val serverAuths = allAuths.filter { it.grantType != "LEGACY_GRACE" && it.authorizationId.isNotBlank() }
        // A failed call or an unsuccessful reply skips only that chunk, and the remaining chunks
        // are still refreshed.
        serverAuths.chunked(200).forEach { chunk ->
            val res = runCatching {
                api.refreshAuthorizations(
                    OfflineAuthorizationRefreshRequest(
                        OfflineSignatureVerifier.deviceIdHash(),
                        chunk.map { it.authorizationId }
                    )
                )
            }.getOrNull() ?: return@forEach
            // A serverTime of 0 or below is treated as an unusable reply, just like a failed one.
            val resData = res.data?.takeIf { res.isSuccess() && it.serverTime > 0 } ?: return@forEach

            val byId = chunk.associateBy { it.authorizationId }
            // Assets that must be resolved again: flagged by the server or no longer returned by it
            val verifyRequired = mutableListOf<OfflineAssetKey>()
            val returnedIds = resData.items.map { it.authorizationId }.toSet()
            // Example: a chunk holds ids a, b and c, and the reply returns a as ACTIVE and b as
            // VERIFY_REQUIRED. Then a is rewritten, and b (flagged) and c (absent from the reply)
            // are queued for resolving again.
            val updated = resData.items.mapNotNull { item ->
                val entity = byId[item.authorizationId] ?: return@mapNotNull null
                val key = toAssetKey(entity) ?: return@mapNotNull null
                if (item.status == "VERIFY_REQUIRED") {
                    verifyRequired.add(key)
                    null
                } else {
                    toEntity(item, key, resData)
                }
            }
            offlineRepository.upsertAll(updated)
            processed += updated.size

            chunk.asSequence()
                .filter { it.authorizationId !in returnedIds }
                .mapNotNull(this::toAssetKey)
                .forEach { verifyRequired.add(it) }
            // distinct() stops an asset that is both flagged and missing from being requested
            // twice in the same batch.
            processed += requestAuthorizations(verifyRequired.distinct())
        }
        
        return processed
    }

    /**
     * FREE_CONTENT skips the server entirely. Otherwise the network is required, and every failure
     * path sets the third result flag to true.
     */
    suspend fun checkAuthorization(task: OfflineAssetKey, mode: AuthorizeMode): OfflineAuthorizationResolveResult {
        if (mode == AuthorizeMode.FREE_CONTENT) return authorizeFree(task)
        val context = AppContainer.getApplication()
        if (!NetworkMonitor.get(context).isOnline()) {
            return OfflineAuthorizationResolveResult(false, "offline_authorization_network_required", true)
        }
        
        runCatching {
            val req = OfflineAuthorizationResolveRequest(
                deviceId = OfflineSignatureVerifier.deviceIdHash(),
                items = listOf(OfflineAuthorizationRequestItem(task.businessType, task.businessId, task.chapterId, task.assetKind.value))
            )
            api.resolveAuthorizations(req)
        }.fold({
            val resData = it.data
            if (!it.isSuccess() || resData == null || resData.serverTime <= 0) {
                // The server's own message is preferred, and the generic code is used only when
                // that message is blank.
                return OfflineAuthorizationResolveResult(false, it.msg.ifBlank { "offline_authorization_unavailable" }, true)
            }
            
            // Only the first returned item is used, because the request carried exactly one asset.
            val one = resData.items.firstOrNull() ?: return OfflineAuthorizationResolveResult(false, "authorization_empty", true)
            // The record is saved before it is judged, so even a denied result replaces the stored
            // copy.
            val entity = toEntity(one, task, resData)
            offlineRepository.upsertAll(listOf(entity))
            
            val user = AppSettings.getCurrentUserId()
            val site = SiteConfig.currentSiteId()
            val remaining = AuthorizationTimer.remainingLifetime(entity)
            val now = System.currentTimeMillis()
            
            val decision = AuthorizationChecker.checkAuthorization(entity, user, site, remaining, now, OfflineSignatureVerifier.verifyAuthorization(entity))
            // A reason sent by the server takes priority over the decision's text form in the
            // result message.
            val logMsg = one.reason ?: decision.toString()
            return OfflineAuthorizationResolveResult(decision == OfflineOpenDecision.Allowed, logMsg, decision is OfflineOpenDecision.NeedOnlineVerification, entity.grantType)
        }, {
             return OfflineAuthorizationResolveResult(false, it.message ?: "offline_authorization_unavailable", true)
        })
    }

    /**
     * Tries the stored record first and goes to the server only if that fails and the device is
     * online.
     */
    suspend fun checkLocalAuthorization(task: OfflineAssetKey): OfflineAuthorizationResolveResult {
        val site = SiteConfig.currentSiteId()
        val entity = offlineRepository.readAuthorizationContinuation(task, site)
        // Legacy grace records count as valid without a signature check. A missing record is never
        // valid.
        val signatureValid = entity != null && (entity.grantType == "LEGACY_GRACE" || OfflineSignatureVerifier.verifyAuthorization(entity))
        val user = AppSettings.getCurrentUserId()
        val remaining = entity?.let { AuthorizationTimer.remainingLifetime(it) }
        val now = System.currentTimeMillis()
        
        val decision = AuthorizationChecker.checkAuthorization(entity, user, site, remaining, now, signatureValid)
        
        if (decision == OfflineOpenDecision.Allowed) {
            return OfflineAuthorizationResolveResult(true, "local_authorization_valid", grantType = entity?.grantType)
        }
        
        val context = AppContainer.getApplication()
        if (!NetworkMonitor.get(context).isOnline()) {
            // Maps each denial to a stable reason code. The Allowed branch cannot be reached here,
            // because Allowed already returned above.
            val reason = when (decision) {
                is OfflineOpenDecision.NeedOnlineVerification -> decision.reason
                is OfflineOpenDecision.NeedMembership -> "offline_membership_required_${decision.requiredLevel}"
                OfflineOpenDecision.NotOwned -> "offline_authorization_wrong_owner"
                OfflineOpenDecision.VerificationFailed -> "offline_file_missing_or_broken"
                OfflineOpenDecision.Allowed -> "local_authorization_valid" 
            }
            return OfflineAuthorizationResolveResult(false, reason, decision is OfflineOpenDecision.NeedOnlineVerification)
        }
        
        return checkAuthorization(task, AuthorizeMode.SERVER_REQUIRED)
    }

    /**
     * Returns the number of server authorizations written, or 0 on an empty list, a thrown call, a
     * missing data block or an unsuccessful reply.
     */
    suspend fun requestAuthorizations(tasks: List<OfflineAssetKey>): Int {
        if (tasks.isEmpty()) return 0
        
        var count = 0
        runCatching {
            val req = OfflineAuthorizationResolveRequest(
                deviceId = OfflineSignatureVerifier.deviceIdHash(),
                items = tasks.map { OfflineAuthorizationRequestItem(it.businessType, it.businessId, it.chapterId, it.assetKind.value) }
            )
            api.resolveAuthorizations(req)
        }.fold({
            val resData = it.data ?: return 0
            if (!it.isSuccess() || resData.serverTime <= 0) return 0
            
            // Tasks are indexed by owner|businessType|businessId|chapterId|assetKind. For example,
            // owner 7, type T, id 12, chapter 3 and kind K give "7|T|12|3|K".
            val loadedAuths = tasks.associateBy { task -> "${task.ownerUserId}|${task.businessType}|${task.businessId}|${task.chapterId}|${task.assetKind.value}" }
            
            // Server items are matched against the tasks under the current user's id
            val targets = resData.items.mapNotNull { serverAuth ->
                 val ownerNode = AppSettings.getCurrentUserId()
                 val token = "$ownerNode|${serverAuth.businessType}|${serverAuth.businessId}|${serverAuth.chapterId}|${serverAuth.assetKind}"
                 // Server items with no matching task, or with a blank id, are skipped and not
                 // counted.
                 val tTask = loadedAuths[token] ?: return@mapNotNull null
                 if (serverAuth.authorizationId.isBlank()) return@mapNotNull null
                 toEntity(serverAuth, tTask, resData)
            }
            
            offlineRepository.upsertAll(targets)
            count = targets.size
            
            // Drop legacy grace entries that a server authorization has replaced
            val targetKeys = targets.map { en -> "${en.ownerUserId}|${en.businessType}|${en.businessId}|${en.chapterId}|${en.assetKind}" }.toSet()
            for (tTask in tasks) {
                val curKey = "${tTask.ownerUserId}|${tTask.businessType}|${tTask.businessId}|${tTask.chapterId}|${tTask.assetKind.value}"
                if (curKey in targetKeys) {
                    // The owner's full list is read again for each matched task, so grace records
                    // deleted in an earlier loop pass are no longer returned here.
                    val memAuths = offlineRepository.listOnce(tTask.ownerUserId)
                    memAuths.filter { inner -> inner.grantType == "LEGACY_GRACE" && "${inner.ownerUserId}|${inner.businessType}|${inner.businessId}|${inner.chapterId}|${inner.assetKind}" == curKey }
                        .forEach { inner ->
                            if (inner.authorizationId.isNotBlank()) {
                                // Only grace records that carry a non-blank id can be deleted
                                // here. Grace records with a blank id stay stored.
                                DeleteAuthorizationAction(offlineRepository, inner.authorizationId)()
                            }
                        }
                }
            }
        }, {
            return 0
        })
        return count
    }

    /**
     * Returns null when the stored assetKind string matches no AssetKind value, and every caller
     * silently skips such records.
     */
    internal fun toAssetKey(entity: OfflineAuthorizationEntity): OfflineAssetKey? {
        val kind = AssetKind.values().firstOrNull { it.value == entity.assetKind } ?: return null
        return OfflineAssetKey(entity.ownerUserId, entity.businessType, entity.businessId, entity.chapterId, kind)
    }

    /**
     * The site is taken from the current site and not from the reply. Both the wall-clock time and
     * SystemClock.elapsedRealtime are recorded next to the server time, which keeps wall time and
     * monotonic time side by side.
     */
    private fun toEntity(
        item: OfflineAuthorizationResponseItem,
        key: OfflineAssetKey,
        data: OfflineAuthorizationBatchResponse
    ): OfflineAuthorizationEntity {
        val now = System.currentTimeMillis()
        return OfflineAuthorizationEntity(
            item.authorizationId,
            key.ownerUserId,
            SiteConfig.currentSiteId(),
            key.businessType,
            key.businessId,
            key.chapterId,
            key.assetKind.value,
            item.grantType,
            item.status,
            item.issuedAt,
            item.expiresAt,
            now,
            data.serverTime,
            SystemClock.elapsedRealtime(),
            data.policyVersion,
            item.signature,
            now
        )
    }

    /** The same as [checkAuthorization]. */
    suspend fun resolve(task: OfflineAssetKey, mode: AuthorizeMode): OfflineAuthorizationResolveResult =
        checkAuthorization(task, mode)
}
