package com.fenlator.main.more

import com.fenlator.mvc.home.bean.HomeInfoBean

/** One group (tab) of the rankings page: its title, business type and ranked items. */
class RankingColumn(
    val title: String?,
    val type: Int,
    val items: List<HomeInfoBean>?,
)
