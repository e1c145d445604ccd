/*
 * Runs the view model's collect request behind a loading dialog and reports the outcome as a
 * toast.
 */
package com.fenlator.mvc.discover.playlist.detail

import com.fenlator.R
import com.fenlator.ext.ToastUtils2

/** 歌单标题栏操作任务，显示加载框，执行请求并根据结果提示 */
class PlaylistInfoLoadJob(private val fragment: PlaylistDetailFragment) {
    suspend fun run() {
        fragment.showLoading(true)

        val result = fragment.viewModel.collect()

        // The dialog is dismissed before the toast, for both success and failure results.
        fragment.dismissLoading()

        when {
            result.isSuccess -> ToastUtils2.show(fragment.getString(R.string.playlist_detail_box))
            else -> ToastUtils2.show(result.message)
        }
    }
}
