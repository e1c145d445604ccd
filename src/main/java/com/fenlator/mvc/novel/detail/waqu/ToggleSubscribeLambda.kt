/*
 * Adapts the subscribe toggle to Function0; each invoke launches toggleSubscribeCoroutine in the
 * activity's lifecycleScope.
 */
package com.fenlator.mvc.novel.detail.waqu

import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

class ToggleSubscribeLambda(private val activity: WaquV2NovelDetailActivity) : Function0<Unit> {
    override fun invoke() {
        activity.lifecycleScope.launch {
            activity.toggleSubscribeCoroutine()
        }
    }
}
