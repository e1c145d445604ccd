package com.fenlator.mvc.mine.home

import androidx.recyclerview.widget.RecyclerView
import com.fenlator.mvc.home.bean.HomeInfoBean

/** The history list's row action (LogFrament): a tap on a row's subscribe button. */
interface HistoryActionListener : HistoryFragment.ClickProxy {
    fun onSubscribeClick(position: Int, item: HomeInfoBean)

    /** The list whose rows these actions change (a row's check box redraws its row). */
    val adapter: RecyclerView.Adapter<*>

    /** The history page these rows belong to. */
    val fragment: LogFrament
}
