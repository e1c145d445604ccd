/*
 * Turns a cache-delete result into a toast: on success, a message with the file count and a
 * formatted size; otherwise the non-blank error message or a generic failure string. Nothing is
 * shown once the fragment's view is gone.
 */
package com.fenlator.mvc.comic.player

import com.fenlator.R
import com.blankj.utilcode.util.ToastUtils

internal class ShowResultMessage(
    private val fragment: ComicPlayerFragment
) : (ComicOfflineDeleteResult) -> Unit {
    override fun invoke(result: ComicOfflineDeleteResult) {
        if (fragment.view == null) return
        val message = if (result.success) {
            fragment.getString(
                R.string.comic_offline_cache_delete_success,
                result.deletedFiles,
                ComicPlayerFragment.formatFileSize(result.deletedBytes)
            )
        } else {
            result.errorMessage?.takeIf { it.isNotBlank() } ?: fragment.getString(R.string.comic_offline_cache_delete_failed)
        }
        ToastUtils.showShort(message)
    }
}
