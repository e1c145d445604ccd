package com.fenlator.offline

class DeleteAuthorizationAction(
    private val repository: OfflineRepository,
    private val authorizationId: String
) {
    /**
     * Deletes by authorizationId through deleteAuthorization; nothing is returned to the caller.
     */
    suspend operator fun invoke() {
        repository.offlineDao.deleteAuthorization(authorizationId)
    }
}
