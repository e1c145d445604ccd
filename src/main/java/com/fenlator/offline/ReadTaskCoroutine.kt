/*
 * Fetches the single stored task that matches an asset key's built key.
 */
package com.fenlator.offline

private suspend fun OfflineRepository.readTask(
    key: OfflineAssetKey,
) = offlineDao.getTask(key.buildKey())
