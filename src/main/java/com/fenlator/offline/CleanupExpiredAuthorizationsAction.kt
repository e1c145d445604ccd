package com.fenlator.offline

class CleanupExpiredAuthorizationsAction(
    private val repository: OfflineRepository,
    private val expiresBefore: Long
) {
    /**
     * Passes the expiresBefore cutoff to getExpiredAuthorizations and returns that call's result.
     */
    suspend operator fun invoke() = repository.offlineDao.getExpiredAuthorizations(expiresBefore)
}
