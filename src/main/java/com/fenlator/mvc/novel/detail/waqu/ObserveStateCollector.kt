/*
 * Runs both state collectors only while the activity is at least STARTED, cancelling them on stop
 * and relaunching them on restart.
 */
package com.fenlator.mvc.novel.detail.waqu

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * 监听 ViewModel 状态流并分别更新图书信息头部与目录列表。
 */
internal suspend fun WaquV2NovelDetailActivity.observeState() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        launchObserveState(this@observeState)
    }
}
