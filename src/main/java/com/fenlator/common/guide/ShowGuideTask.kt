/*
 * Wraps one guide display attempt as a Runnable so it can be posted and repeated later, capturing
 * everything FeatureGuideManager.tryShow needs.
 */
package com.fenlator.common.guide

import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * userId and the lambdas are fixed at construction, so a reposted attempt uses the values captured
 * then.
 */
class ShowGuideTask(
    private val observer: DefaultLifecycleObserver,
    private val anchor: View,
    private val lifecycleOwner: LifecycleOwner,
    private val spec: FeatureGuideSpec,
    private val userId: Long,
    private val eligibility: () -> Boolean,
    private val callback: () -> Unit,
    private val completion: GuideHandle
) : Runnable {
    override fun run() {
        // Hands every captured argument back to tryShow for another attempt.
        FeatureGuideManager.tryShow(anchor, lifecycleOwner, observer, spec, userId, eligibility, callback, completion)
    }
}
