package com.fenlator.offline

/**
 * The task is looked up by the string built from the key.
 */
internal suspend fun OfflineRepository.readTask(
    key: OfflineAssetKey,
) = offlineDao.getTask(key.buildKey())
