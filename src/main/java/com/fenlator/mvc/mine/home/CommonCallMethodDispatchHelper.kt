package com.fenlator.mvc.mine.home

import com.fenlator.mvc.home.bean.HomeInfoBean
import com.fenlator.mvc.mine.subscribe.SubscribeRepository
import com.fenlator.mvc.mine.subscribe.SubscribeSaveBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import top.lanrolia.common.net.apiCall

/**
 * The subscribe call of a history row (LogFrament): desc is the row's business type and key its
 * business id. userSubscribe saves the subscription (POST /v3/subscribe/save); a row without a
 * business id sends nothing.
 */
class CommonCallMethodDispatchHelper(private val item: HomeInfoBean) {
    val desc: Int get() = item.businessType
    val key: Long? get() = item.businessId

    fun userSubscribe(businessType: Int, businessId: Long?, source: String) {
        businessId ?: return
        CoroutineScope(Dispatchers.IO).launch {
            apiCall { SubscribeRepository.get().save(SubscribeSaveBody(businessType, businessId)) }
        }
    }
}
