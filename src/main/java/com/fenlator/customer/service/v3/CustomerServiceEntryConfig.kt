package com.fenlator.customer.service.v3

/** The entry rules of one scene: the floating entry and the invite dialog, either may be absent. */
data class CustomerServiceEntryConfig(
    val floatingEntryRule: CustomerServiceEntryRule?,
    val inviteRule: CustomerServiceEntryRule?
)
