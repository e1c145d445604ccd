/*
 * Selects an offline task's chapter ID, exactly as TaskFieldMapper does.
 */
package com.fenlator.mvc.drama.detail.fragment

import app.offline.entity.OfflineTaskEntity

object TaskFieldSelector : Function1<OfflineTaskEntity, Long> {
    override fun invoke(task: OfflineTaskEntity): Long = task.chapterId
}
