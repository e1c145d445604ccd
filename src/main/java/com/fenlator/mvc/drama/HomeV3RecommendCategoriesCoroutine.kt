package com.fenlator.mvc.drama

import com.fenlator.mvc.discover.DiscoverApi

// 首页 v3 推荐分类
suspend fun homeV3RecommendCategoriesCoroutine(
    businessType: Int,
    displayMode: Int,
    pageNum: Int,
    pageSize: Int,
) =
    DiscoverApi.get()
        .getHomeV3RecommendCategories(hashMapOf("businessType" to businessType.toString(),
            "displayMode" to displayMode.toString(),
            "pageNum" to pageNum.toString(),
            "pageSize" to pageSize.toString()))
