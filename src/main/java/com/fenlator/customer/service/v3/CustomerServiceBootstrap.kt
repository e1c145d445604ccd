/*
 * Gathers the state a customer-service screen starts from into one immutable value; changed
 * versions come from copy() rather than mutation.
 */
package com.fenlator.customer.service.v3

/**
 * Every parameter has a default (0, empty string, empty list or null), so an instance builds from
 * no arguments or any subset.
 */
data class CustomerServiceBootstrap(
    val serverTime: Long = 0,
    val contractVersion: String = "",
    val identity: CustomerServiceIdentity = CustomerServiceIdentity(),
    val capabilities: CustomerServiceCapabilities = CustomerServiceCapabilities(),
    val activeConversation: CustomerServiceConversation? = null,
    val recentMessages: List<CustomerServiceMessage> = emptyList(),
    val lastSequence: Long = 0,
    val unreadCount: Long = 0,
    val entryRules: List<CustomerServiceEntryRule> = emptyList(),
    val quickQuestions: List<CustomerServiceQuickQuestion> = emptyList(),
    val businessActions: List<CustomerServiceBusinessAction> = emptyList(),
    val selfRecovery: CustomerServiceRecoveryCapability? = null,
    val agentAvailability: CustomerServiceAgentAvailability? = null,
    val socket: CustomerServiceSocketInfo? = null,
)
