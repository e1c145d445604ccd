package com.fenlator.mvc.home.bean

/**
 * @Description: 首頁彈窗
 */
data class HomePopupBean(
    val id: Long? = null,
    val imgUrl: String? = null,
    val title: String? = null,
    val type: Long? = null
)
