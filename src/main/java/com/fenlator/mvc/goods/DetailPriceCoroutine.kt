package com.fenlator.mvc.goods

import app.bean.GetBuyPriceBean
import com.fenlator.mvc.drama.DramaApi
import kotlin.coroutines.Continuation

class DetailPriceCoroutine(
    private val businessId: Long, private val businessType: Int, private val chapterId: Long, completion: Continuation<*>?,
) : suspend () -> GetBuyPriceBean? {
    override suspend fun invoke(): GetBuyPriceBean? {
        val resp = DramaApi.api.getChapterPrice(businessId, businessType, chapterId)
        // When the answer is not a success, throws with its message, or with a message carrying
        // its code if the message is empty.
        if (!resp.isSuccess()) {
            throw IllegalStateException(resp.msg.ifEmpty { "v3 detail price failed: ${resp.code}" })
        }
        return resp.data
    }
}
