package com.fenlator.customer.service.v3

/** The customer-service entry controller under the name the attach coroutine gives it. */
typealias CustomerServiceEntryCoordinator = CustomerServiceEntryController
