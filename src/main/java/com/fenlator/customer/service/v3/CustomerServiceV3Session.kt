package com.fenlator.customer.service.v3

/** The conversation the service screen shows, which gets no reply alert; null when none is shown. */
object CustomerServiceV3Session {
    @JvmStatic
    fun setCurrent(conversationNo: String?) = CustomerServiceNotificationCoordinator.setConversationNo(conversationNo)
}
