package com.fenlator.mvp.model.bean

/** One page of dramas. */
data class DramaPageBean(
    var curPage: Int = 0,
    var over: Boolean = false,
    var rows: MutableList<DramaBean> = ArrayList(),
    var total: Int = 0
)
