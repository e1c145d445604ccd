package com.fenlator.mvc.goods

import network.apiService

/**
 * Takes no arguments, so nothing here picks which member is returned.
 */
internal suspend fun memberInfo() = apiService.getMemberInfo()
