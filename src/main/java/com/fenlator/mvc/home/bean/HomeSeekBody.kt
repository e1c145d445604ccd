package com.fenlator.mvc.home.bean

/**
 * 搜索请求体
 */
data class HomeSeekBody(
    var content: String = ""
)
