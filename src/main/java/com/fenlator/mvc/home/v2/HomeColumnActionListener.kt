package com.fenlator.mvc.home.v2

import com.fenlator.mvc.home.bean.HomeColumnListBean

/** The actions of a home column's header: a new batch of its titles, or its "more" page. */
interface HomeColumnActionListener {
    fun onChangeBatch(column: HomeColumnListBean)

    fun onMore(column: HomeColumnListBean)
}
