/*
 * Predicate for finished audio downloads. The asset kind must match the drama audio or drama trial
 * code, the status must be exactly "COMPLETED" and progress must be at least 100.
 */
package com.fenlator.mvc.drama.detail.fragment

import app.offline.entity.OfflineTaskEntity
import com.fenlator.offline.AssetKind

/**
 * 完成的音频任务过滤器
 */
object CompletedAudioTaskFilter : Function1<OfflineTaskEntity, Boolean> {
    override fun invoke(task: OfflineTaskEntity): Boolean {
        val assetKind = task.assetKind
        val code = AssetKind.DRAMA_AUDIO.code()
        val isAudioOrTrial: Boolean
        if (assetKind != code) {
            val kind = task.assetKind
            val trialcode = AssetKind.DRAMA_TRIAL.code()
            isAudioOrTrial = kind == trialcode
        } else {
            isAudioOrTrial = true
        }

        // A COMPLETED task at progress 99 is still rejected.
        return isAudioOrTrial && task.status == "COMPLETED" && task.progress >= 100
    }
}
