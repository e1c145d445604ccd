/*
 * Opens MoreRankingActivity with a fixed title, columnType 1 and displayMode 4.
 */
package com.fenlator.mvc.discover.home

import android.content.Intent
import com.fenlator.main.more.MoreRankingActivity
import model.MultiRankColumn

class OpenRankingAction(private val thisApply: FindFragment) : (MultiRankColumn) -> Unit {
    /**
     * The clicked column is not read, so every ranking column opens the same screen.
     */
    override fun invoke(it: MultiRankColumn) {
        //排行榜二级界面
        val intent = Intent(thisApply.activity, MoreRankingActivity::class.java)
        intent.putExtra("columnTitle", "排行榜")
        intent.putExtra("columnType", 1)
        intent.putExtra("displayMode", 4)
        thisApply.startActivity(intent)
    }
}
