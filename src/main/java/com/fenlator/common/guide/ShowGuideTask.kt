package com.fenlator.common.guide

import android.view.View
import androidx.lifecycle.LifecycleOwner

class ShowGuideTask(
    private val observer: FeatureGuideManager.ShowObserver,
    private val anchor: View,
    private val lifecycleOwner: LifecycleOwner,
    private val spec: FeatureGuideSpec,
    private val delayMs: Long,
    private val eligibility: () -> Boolean,
    private val callback: () -> Unit,
    private val completion: GuideHandle
) : Runnable {
    override fun run() {
        // Clears the shown flag, then hands every captured argument back to tryShow for another
        // attempt.
        observer.shown = false
        FeatureGuideManager.instance.tryShow(anchor, lifecycleOwner, observer, spec, delayMs, eligibility, callback, completion)
    }
}
