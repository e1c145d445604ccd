package com.fenlator.mvc.feed.v3

import android.util.Log
import com.fenlator.mvc.drama.DramaApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.media2.MediaChapterPageData
import top.lanrolia.common.net.c_2
import java.util.concurrent.CancellationException

/**
 * Fetches one page of 20 chapters on the IO dispatcher; errors other than cancellation are logged
 * and returned as a value, not thrown.
 */
internal suspend fun FeedV3Fragment.loadChapterPage(
    pageNum: Int,
    businessId: Long,
    item: FeedItem
): c_2<MediaChapterPageData> {
    return withContext(Dispatchers.IO) {
        withContext(Dispatchers.IO) {
            // Hook run by the common library before every request
            top.lanrolia.common.a_2.b().d.h()
            val result: c_2<MediaChapterPageData> = try {
                // A null dramaId is sent as 1.
                val dramaId = item.dramaId ?: 1
                DramaApi.api.getChapterList(
                    dramaId = businessId,
                    from = dramaId,
                    pageNum = pageNum,
                    pageSize = 20,
                    id = System.currentTimeMillis()
                )
            } catch (e: CancellationException) {
                // Rethrown so coroutine cancellation still propagates.
                throw e
            } catch (e: Throwable) {
                Log.e("ApiCaller", "request error", e)
                kotlin.reflect.jvm.internal.impl.load.java.lazy.types.b_2.q(
                    top.lanrolia.common.net.b_2.a_2.a(e)
                )
            }
            // Every result, including one built from a caught error, passes this code check.
            val apiConfig = top.lanrolia.common.a_2.b().d
            // Codes listed as auth-invalid trigger the library's auth handler
            if (result.a() in apiConfig.f) {
                Log.e("ApiCaller", "request auth invalid code=${result.a()}")
                apiConfig.g()
            }
            result
        }
    }
}
