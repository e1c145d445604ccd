package com.fenlator.common.guide

/**
 * Returned by FeatureGuideManager.scheduleShow: lets the caller cancel a pending or visible guide.
 */
class GuideHandle {
    @Volatile var cancelled = false
    @Volatile var done = false
    var retries = 0
    var disposeAction: (() -> Unit)? = null

    val isActive: Boolean
        get() = !done && !cancelled

    fun dispose() {
        cancelled = true
        disposeAction?.invoke()
    }
}
