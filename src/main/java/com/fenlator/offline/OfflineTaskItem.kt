package com.fenlator.offline

import app.offline.entity.OfflineTaskEntity

/** One cached task as a list item: the task and the title the cache screen shows for it. */
data class OfflineTaskItem(
    val task: OfflineTaskEntity,
    val title: String,
)

/** The item of [task], titled as the fragment titles its tasks ([OfflineCacheFragment.resolveTaskTitle]). */
internal fun OfflineCacheFragment.toItem(task: OfflineTaskEntity): OfflineTaskItem =
    OfflineTaskItem(task, resolveTaskTitle(task))
