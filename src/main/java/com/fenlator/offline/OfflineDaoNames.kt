/*
 * Gives the offline DAO's key-based queries the names the repository uses, and names the owner of
 * the rows. An authorization row is found by owner, business type, business id, chapter id and
 * asset kind.
 */
package com.fenlator.offline

import app.offline.dao.OfflineDao
import app.offline.entity.OfflineAssetEntity
import app.offline.entity.OfflineAuthorizationEntity
import app.settings.AppSettings

/** The offline DAO's queries under the names the repository calls them by. */
suspend fun OfflineDao.getAuthorization(ownerUserId: Long, businessType: Int, businessId: Long, chapterId: Long, assetKind: String): OfflineAuthorizationEntity? =
    getAuthorizationForKey(ownerUserId, businessType, businessId, chapterId, assetKind)

suspend fun OfflineDao.deleteAuthorizations(ownerUserId: Long, businessType: Int, businessId: Long, chapterId: Long, assetKind: String) =
    deleteAuthorizationForKey(ownerUserId, businessType, businessId, chapterId, assetKind)

/**
 * Upsert is just insertAuthorization; whether an existing row is replaced rests on that insert's
 * conflict handling.
 */
suspend fun OfflineDao.upsertAuthorization(authorization: OfflineAuthorizationEntity) = insertAuthorization(authorization)

suspend fun OfflineDao.upsertAll(assets: List<OfflineAssetEntity>) = insertAssets(assets)

/** The owner of offline rows: the signed-in user. */
object OfflineOwner {
    // Read from AppSettings on every call and never cached here.
    fun currentUserId(): Long = AppSettings.getCurrentUserId()
}
