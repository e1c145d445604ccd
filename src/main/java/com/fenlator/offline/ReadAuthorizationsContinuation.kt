/*
 * Lists every stored authorization owned by the given user.
 */
package com.fenlator.offline

suspend fun OfflineRepository.readAuthorizationsContinuation(ownerUserId: Long) =
    offlineDao.getAuthorizationsForUser(ownerUserId)
