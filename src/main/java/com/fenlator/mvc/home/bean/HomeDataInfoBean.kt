/*
 * Holds one page of HomeColumnListBean rows with curPage, total, over and extend, all nullable.
 */
package com.fenlator.mvc.home.bean

import app.media2.PageMapBean

data class HomeDataInfoBean(val curPage: Long? = null, val extend: PageMapBean? = null, val over: Boolean? = null, val rows: List<HomeColumnListBean>? = null, val total: Long? = null)
