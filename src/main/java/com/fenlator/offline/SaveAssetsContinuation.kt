/*
 * Inserts a batch of offline asset entities in one DAO call.
 */
package com.fenlator.offline

import app.offline.dao.OfflineDao
import app.offline.entity.OfflineAssetEntity

suspend fun saveAssets(offlineDao: OfflineDao, assets: List<OfflineAssetEntity>) {
    offlineDao.insertAssets(assets)
}
