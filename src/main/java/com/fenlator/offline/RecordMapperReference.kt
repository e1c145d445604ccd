package com.fenlator.offline

import app.offline.entity.OfflineAuthorizationEntity

/**
 * Lets toAssetKey be passed wherever an entity-to-key function is expected.
 */
class RecordMapperReference(
    private val receiver: OfflineAuthorizationManager
) : (OfflineAuthorizationEntity) -> OfflineAssetKey? {
    override fun invoke(entity: OfflineAuthorizationEntity): OfflineAssetKey? {
        return receiver.toAssetKey(entity)
    }
}
