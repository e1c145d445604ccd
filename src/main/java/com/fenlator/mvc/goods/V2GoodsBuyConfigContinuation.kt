package com.fenlator.mvc.goods

import network.apiService

/**
 * configKey is passed through unchanged, so the caller decides which buy config is fetched.
 */
internal suspend fun v2GoodsBuyConfig(configKey: String) = apiService.getGoodsBuyConfig(configKey)
