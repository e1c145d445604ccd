package com.fenlator.mvc.goods

import network.apiService

/**
 * type is passed as an Int directly, with no string map.
 */
internal suspend fun homeBannerList(type: Int) =  apiService.getHomeBannerList(type)
