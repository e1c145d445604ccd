package com.fenlator.mvc.discover.playlist.detail

import com.fenlator.R
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.w

/** 歌单标题栏操作任务，显示加载框，执行请求并根据结果提示 */
class PlaylistInfoLoadJob(private val fragment: PlaylistDetailFragment) {
    suspend fun run() {
        fragment.showLoading(true)

        val result = fragment.viewModel.performAction()

        // The loading box is closed before the outcome message, whether the action succeeds or
        // fails.
        fragment.dismissLoading()

        when {
            result.isSuccessful() -> w(fragment.getString(R.string.playlist_detail_box))
            else -> w(result.message)
        }
    }
}
