/*
 * Passes a list of offline authorization records to the DAO in a single insert call.
 */
package com.fenlator.offline

import app.offline.dao.OfflineDao
import app.offline.entity.OfflineAuthorizationEntity

suspend fun saveAuthorizations(offlineDao: OfflineDao, authorizations: List<OfflineAuthorizationEntity>) {
    offlineDao.insertAuthorizations(authorizations)
}
