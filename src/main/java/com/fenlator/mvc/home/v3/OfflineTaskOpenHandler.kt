/*
 * Forwards each offline task selection unchanged to the held fragment's openOfflineTask.
 */
package com.fenlator.mvc.home.v3

import app.offline.entity.OfflineTaskEntity

private class OfflineTaskOpenHandler(
    private val fragment: HomeV3Fragment
) : (OfflineTaskEntity) -> Unit {
    override fun invoke(task: OfflineTaskEntity) {
        fragment.openOfflineTask(task)
    }
}
