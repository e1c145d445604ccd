package com.fenlator.offline

import app.offline.entity.OfflineTaskEntity

internal class TaskMatchPredicate(
    private val task: OfflineTaskEntity,
) : (OfflineTaskEntity) -> Boolean {
    override fun invoke(
        candidate: OfflineTaskEntity,
    ): Boolean {
        // Neither chapterId nor the task's own businessType is compared, so every openable drama
        // chapter of that business matches.
        return candidate.businessType == 1 &&
            candidate.businessId == task.businessId &&
            candidate.ownerUserId == task.ownerUserId &&
            OfflineCacheFragment.isCacheableTask(candidate)
    }
}
