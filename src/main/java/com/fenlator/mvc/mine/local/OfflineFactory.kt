package com.fenlator.mvc.mine.local

import com.fenlator.offline.OfflineRepository

/**
 * Each invoke creates a new OfflineRepository. The instance is a stateless shared supplier.
 */
class OfflineFactory : Function0<OfflineRepository> {
    override fun invoke(): OfflineRepository {
        return OfflineRepository()
    }

    companion object {
        val instance = OfflineFactory()
    }
}
