/*
 * Singleton factory that builds a new OfflineRepository on every invocation.
 */
package com.fenlator.mvc.home.v3

import com.fenlator.offline.OfflineRepository

private object OfflineRepositoryFactory : () -> OfflineRepository {
    override fun invoke(): OfflineRepository = OfflineRepository()
}
