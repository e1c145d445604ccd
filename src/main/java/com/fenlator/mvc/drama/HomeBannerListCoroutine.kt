package com.fenlator.mvc.drama

import app.network.auth.NetworkModule

// 获取Banner
suspend fun homeBannerListCoroutine(
    type: Int
) = NetworkModule.getApiService().queryBannerList(type)
