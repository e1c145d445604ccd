/*
 * Runs a deferred task chosen by action. With 0 it saves reading progress, but only while the view
 * is ready; any other value schedules a layout refresh.
 */
package com.fenlator.mvc.novel.player

class PlayerDelayedTask(
    private val owner: NovelPlayerFragment,
    private val action: Int
) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                if (owner.isViewReady()) {
                    owner.saveReadingProgress(true)
                }
            }
            else -> owner.scheduleLayoutRefresh()
        }
    }
}
