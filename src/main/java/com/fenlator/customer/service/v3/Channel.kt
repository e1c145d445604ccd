package com.fenlator.customer.service.v3

/** The support channel that [SupportActivityResolver] maps to a screen. */
enum class Channel {
    WAQU_V2_SERVICE,
    WAQU_V2_KNOWLEDGE,
    STANDARD_V3,
}
