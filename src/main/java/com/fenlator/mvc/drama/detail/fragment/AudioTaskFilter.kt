/*
 * Predicate that accepts offline tasks whose asset kind equals the drama audio code; trial tasks
 * are rejected.
 */
package com.fenlator.mvc.drama.detail.fragment

import app.offline.entity.OfflineTaskEntity
import com.fenlator.offline.AssetKind

/**
 * 音频任务过滤器
 */
object AudioTaskFilter : Function1<OfflineTaskEntity, Boolean> {
    override fun invoke(task: OfflineTaskEntity): Boolean =
        task.assetKind == AssetKind.DRAMA_AUDIO.code()
}
