/*
 * Wraps a DAO query for one owner's tasks of a given business type and ID as a suspend function
 * whose scope argument goes unused.
 */
package com.fenlator.offline

import kotlinx.coroutines.CoroutineScope

/**
 * 按用户、业务类型与业务 ID 从 DAO 读取任务的挂起体。
 */
class ReadTasksSuspendLambda(
    private val repo: OfflineRepository,
    private val ownerUserId: Long,
    private val businessType: Int,
    private val businessId: Long,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? =
        repo.offlineDao.getTasksForBusiness(ownerUserId, businessType, businessId)
}
