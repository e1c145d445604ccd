package com.fenlator.mvc.goods

import com.fenlator.mvc.drama.DramaApi

suspend fun DetailPriceCoroutine(businessId: Long, businessType: Int, chapterId: Long): DetailPriceBean? {
    val resp = DramaApi.api.getChapterPrice(businessId, businessType, chapterId)
    // When resp.f() is false, throws with resp.d(), or with a message carrying resp.a() if that is
    // null.
    if (!resp.f()) {
        throw IllegalStateException(resp.d() ?: "v3 detail price failed: ${resp.a()}")
    }
    return resp.c()
}
