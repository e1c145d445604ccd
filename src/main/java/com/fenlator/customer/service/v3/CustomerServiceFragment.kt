package com.fenlator.customer.service.v3

/** The customer-service chat page. */
typealias CustomerServiceFragment = CustomerServiceConversationV3Fragment

/** The customer-service chat's screen state. */
typealias CustomerServiceUiState = CustomerServiceV3UiState
