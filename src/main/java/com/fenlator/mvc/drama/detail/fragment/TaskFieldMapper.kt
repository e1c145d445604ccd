/*
 * Extracts an offline task's chapter ID, for mapping tasks by chapter.
 */
package com.fenlator.mvc.drama.detail.fragment

import app.offline.entity.OfflineTaskEntity

object TaskFieldMapper : Function1<OfflineTaskEntity, Long> {
    override fun invoke(task: OfflineTaskEntity): Long = task.chapterId
}
