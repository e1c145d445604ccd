package com.fenlator.mvc.drama.detail.fragment

import com.fenlator.offline.OfflineRepository

/**
 * Each call builds a new OfflineRepository(); nothing is cached here.
 */
internal object ViewModelFactoryProvider : () -> OfflineRepository {
    override fun invoke(): OfflineRepository = OfflineRepository()
}
