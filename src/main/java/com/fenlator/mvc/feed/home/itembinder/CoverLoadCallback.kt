/*
 * Receives a cover bitmap load result, caches a successful bitmap by URL and applies it to the
 * cover view, the image view and the binder's own cover step on the main thread. Failed results
 * are ignored.
 */
package com.fenlator.mvc.feed.home.itembinder

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import com.fenlator.databinding.ItemFeedBinding
import com.fenlator.ext.ToastUtils2
import apiresult.ApiResult

class CoverLoadCallback(val binder: FeedItemBinder, val coverUrl: String, val viewBinding: ItemFeedBinding) :
    (ApiResult<Bitmap>) -> Unit {
    override fun invoke(result: ApiResult<Bitmap>) {
        if (result.isSuccess()) {
            val bitmap = result.data!!

            // The bitmap is cached before drawing, so the entry exists even if applying it throws.
            binder.coverCache.put(coverUrl, bitmap)
            val binding = viewBinding
            fun applyCover() {
                viewBinding.coverView.setCoverBitmap(bitmap)
                viewBinding.ivCover.setImageBitmap(bitmap)
                binder.applyCover(binding, bitmap)
            }
            try {
                // 封面处理需在主线程执行
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    val handler = Handler(Looper.getMainLooper())
                    handler.post { applyCover() }
                } else {
                    applyCover()
                }
            } catch (e: Exception) {
                e.message
                ToastUtils2.logDebug(binder.logTag)
            }
        }
    }
}
