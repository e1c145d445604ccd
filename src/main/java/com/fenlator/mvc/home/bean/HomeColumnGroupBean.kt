/*
 * Groups HomeInfoBean items under a title and a businessType; data defaults to an empty list.
 */
package com.fenlator.mvc.home.bean

data class HomeColumnGroupBean(val title: String, val businessType: Int, val data: List<HomeInfoBean> = emptyList())
