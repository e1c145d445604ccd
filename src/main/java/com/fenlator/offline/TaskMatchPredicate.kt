package com.fenlator.offline

import entity.DownloadTask

private class TaskMatchPredicate(
    private val task: DownloadTask,
) : (DownloadTask) -> Boolean {
    override fun invoke(
        candidate: DownloadTask,
    ): Boolean {
        // Neither chapterId nor the task's own businessType is compared, so every qualifying
        // chapter of that business matches.
        return candidate.businessType == 1 &&
            candidate.businessId == task.businessId &&
            candidate.ownerUserId == task.ownerUserId &&
            candidate.isVipLease
    }
}
