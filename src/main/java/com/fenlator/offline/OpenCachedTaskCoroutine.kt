/*
 * Asks OfflineOpener to decide whether a cached task can open, passing the surrounding playlist
 * tasks. When nothing was opened, it shows a toast explaining why.
 */
package com.fenlator.offline

import app.offline.entity.OfflineTaskEntity

internal suspend fun openCachedTask(
    fragment: OfflineCacheFragment,
    task: OfflineTaskEntity,
    playlistTasks: List<OfflineTaskEntity>
) {
    val target = OfflineOpener.decideOfflineOpen(
        context = fragment.requireContext(),
        repo = fragment.repository,
        task = task,
        cachedTasks = playlistTasks
    )
    if (!target.opened) {
        // NeedOnlineVerification and NeedMembership are matched by type, and NotOwned and
        // VerificationFailed as single objects. Any other decision that left the task unopened
        // gets the generic open-failed message.
        fragment.showToast(
            when (target.decision) {
                is OfflineOpenDecision.NeedOnlineVerification -> fragment.getString(com.fenlator.feature.offline.R.string.offline_cache_access_need_verify)
                is OfflineOpenDecision.NeedMembership -> fragment.getString(com.fenlator.feature.offline.R.string.offline_cache_access_need_vip)
                OfflineOpenDecision.NotOwned -> fragment.getString(com.fenlator.feature.offline.R.string.offline_cache_access_not_owned)
                OfflineOpenDecision.VerificationFailed -> fragment.getString(com.fenlator.feature.offline.R.string.offline_cache_access_verification_failed)
                else -> fragment.getString(com.fenlator.feature.offline.R.string.offline_cache_open_failed)
            }
        )
    }
}
