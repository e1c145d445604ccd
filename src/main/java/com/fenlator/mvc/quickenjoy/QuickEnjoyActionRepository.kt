package com.fenlator.mvc.quickenjoy

import com.fenlator.mvc.mine.subscribe.SubscribeRepository
import com.fenlator.mvc.mine.subscribe.SubscribeSaveBody
import com.fenlator.mvc.mine.subscribe.SubscribeStatusBean
import top.lanrolia.common.net.apiCall
import top.lanrolia.common.net.ApiResponse

class QuickEnjoyActionRepository(
    val api: QuickEnjoyService = QuickEnjoyService.api,
    val subscribeRepository: SubscribeRepository = SubscribeRepository.get()
) {
    /**
     * Like and unlike hit separate endpoints but send the same body shape.
     */
    suspend fun like(businessType: Int, businessId: Long): ApiResponse<Boolean> {
        return apiCall {
            api.like(QuickEnjoyLikeBody(businessType, businessId))
        }
    }

    suspend fun cancelLike(businessType: Int, businessId: Long): ApiResponse<Boolean> {
        return apiCall {
            api.cancelLike(QuickEnjoyLikeBody(businessType, businessId))
        }
    }

    /**
     * Favoriting goes through the subscription save call rather than this service; the body
     * carries no add/remove flag, so one call serves both directions.
     */
    suspend fun toggleFavorite(businessType: Int, businessId: Long): ApiResponse<Boolean> {
        val response = apiCall {
            subscribeRepository.save(SubscribeSaveBody(businessType, businessId))
        }
        // The answer's subscribed flag is the new collected state.
        return ApiResponse(response.code, response.msg, response.data?.subscribed, response.jumpType)
    }

    /** Likes the content: the same call as [like]. */
    suspend fun likeContent(businessType: Int, businessId: Long): ApiResponse<Boolean> = like(businessType, businessId)

    /**
     * Collects or uncollects through the subscription save call, as [toggleFavorite] does; the
     * answer is the new subscription state.
     */
    suspend fun toggleCollect(businessType: Int, businessId: Long): ApiResponse<SubscribeStatusBean> {
        return apiCall {
            subscribeRepository.save(SubscribeSaveBody(businessType, businessId))
        }
    }
}
