package com.fenlator.main.playing

import android.util.Log
import com.fenlator.mvc.mine.subscribe.FavoriteChapterApi
import com.fenlator.mvc.mine.subscribe.FavoriteChapterSaveBody
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FavoriteApiCall(private val chapterId: Long) {

    /**
     * Runs on Dispatchers.IO, so the request never blocks the caller's thread.
     */
    suspend fun call(): top.lanrolia.common.net.c_2<*> = withContext(Dispatchers.IO) {
        top.lanrolia.common.a_2.b().d.h()
        val result: top.lanrolia.common.net.c_2<*> = try {
            FavoriteChapterApi.create().save(FavoriteChapterSaveBody(chapterId))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Log.e("ApiCaller", "request error", e)
            kotlin.reflect.jvm.internal.impl.load.java.lazy.types.b_2.q(top.lanrolia.common.net.b_2.a_2.a(e))
        }
        // The auth check applies to every result, including ones built from a caught exception.
        val apiConfig = top.lanrolia.common.a_2.b().d
        // Codes that mark the login as no longer valid
        if (result.a() in apiConfig.f) {
            Log.e("ApiCaller", "request auth invalid code=" + result.a())
            apiConfig.g()
        }
        result
    }
}
