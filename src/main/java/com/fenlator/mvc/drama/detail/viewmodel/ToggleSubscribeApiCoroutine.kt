/*
 * Saves a subscription for a drama through SubscribeRepository inside apiCall, sending only the
 * business type and the bean's businessId.
 */
package com.fenlator.mvc.drama.detail.viewmodel

import app.media2.MediaBean
import com.fenlator.mvc.mine.subscribe.SubscribeRepository
import com.fenlator.mvc.mine.subscribe.SubscribeSaveBody
import top.lanrolia.common.net.apiCall

internal suspend fun DramaDetailViewModel.toggleSubscribeApi(
    businessType: Int,
    dramaInfo: MediaBean
) = apiCall {
    SubscribeRepository.get().save(
        SubscribeSaveBody(
            businessType,
            dramaInfo.businessId
        )
    )
}
