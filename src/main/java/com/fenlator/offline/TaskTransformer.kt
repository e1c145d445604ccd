/*
 * A function object that turns a task entity into a list item through the fragment's toItem.
 */
package com.fenlator.offline

import app.offline.entity.OfflineTaskEntity

class TaskTransformer(
    private val fragment: OfflineCacheFragment
) : (OfflineTaskEntity) -> OfflineTaskItem {
    override fun invoke(task: OfflineTaskEntity): OfflineTaskItem {
        return fragment.toItem(task)
    }
}
