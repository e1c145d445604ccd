package app.network3

/** Whether the device has a connection, as the connectivity broadcast last reported it. */
data class CustomerServiceAgentAvailability(val isAvailable: Boolean)
