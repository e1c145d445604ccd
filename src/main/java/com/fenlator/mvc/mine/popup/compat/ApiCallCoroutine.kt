package com.fenlator.mvc.mine.popup.compat

import android.util.Log
import com.fenlator.mvc.home.bean.HomeSeekBody
import helpers.BuilderStartHelper
import logging.LogUtil
import top.lanrolia.common.a_2
import top.lanrolia.common.net.c_2
import java.util.concurrent.CancellationException

/**
 * Never throws for request failures: any error except cancellation comes back as a response.
 */
internal suspend fun apiCall(content: String): c_2<Boolean> {
    val container = a_2.b()
    container.d.h.invoke()

    var response: c_2<Boolean>
    try {
        response = SeekingApi.ApiHolder.api.value.seek(HomeSeekBody(content))
    } catch (e: CancellationException) {
        throw e
    } catch (throwable: Throwable) {
        Log.e("ApiCaller", "request error", throwable)
        response = kotlin.reflect.jvm.internal.impl.load.java.lazy.types.b_2.q(top.lanrolia.common.net.b_2.a_2.a(throwable))
    }

    // Runs for both real and error-built responses, so either kind can trigger the auth handler.
    val container2 = a_2.b()
    val apiCaller = container2.d
    // Responses carrying an auth-invalid code trigger the configured handler
    if (BuilderStartHelper.containsCode(
            response.a(),
            apiCaller.f
        )
    ) {
        LogUtil.logCode(response.a(), "request auth invalid code=", "ApiCaller")
        apiCaller.g.invoke()
    }

    return response
}
