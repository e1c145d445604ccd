package com.fenlator.common.guide

/**
 * Whose completion record a guide uses: the device as a whole, or the signed-in account.
 */
enum class GuideScope { Device, Account }
