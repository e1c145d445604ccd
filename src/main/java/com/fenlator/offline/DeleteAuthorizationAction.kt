package com.fenlator.offline

class DeleteAuthorizationAction(
    private val repository: OfflineRepository,
    private val authorizationId: String
) {
    /**
     * Deletes by authorizationId through deleteManifest; nothing is returned to the caller.
     */
    suspend operator fun invoke() {
        repository.offlineDao.deleteManifest(authorizationId)
    }
}
