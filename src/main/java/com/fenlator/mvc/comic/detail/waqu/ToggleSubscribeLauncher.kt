/*
 * Launches requestToggleSubscribe in the activity's coroutine scope each time this no-argument
 * callback is invoked.
 */
package com.fenlator.mvc.comic.detail.waqu

import kotlinx.coroutines.launch
import common.CoroutineScopes

/**
 * 漫画详情页收藏/取消收藏回调。
 */
class ToggleSubscribeLauncher(
    private val activity: WaquV2ComicDetailActivity
) : () -> Unit {

    override fun invoke() {
        CoroutineScopes.scopeOf(activity).launch {
            activity.requestToggleSubscribe()
        }
    }
}
