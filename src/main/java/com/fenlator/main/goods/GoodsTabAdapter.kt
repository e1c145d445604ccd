package com.fenlator.main.goods

import com.fenlator.R
import android.content.Context

internal class GoodsTabAdapter(
    private val activity: BuyActivity
) : Ea.a_2() {

    /**
     * The tab count follows tabTitles; tabSubtitles must have at least as many entries or c throws
     * IndexOutOfBoundsException.
     */
    override fun a(): Int = activity.tabTitles.size

    override fun b(context: Context): Fa.a_2 {
        val indicator = Fa.a_2(context)
        indicator.setColors(
            E.b_2.b_3.a(context, R.color.alpha_100),
            E.b_2.b_3.a(context, R.color.alpha_40),
            E.b_2.b_3.a(context, R.color.alpha_20)
        )
        return indicator
    }

    override fun c(context: Context, index: Int): Ea.d_2 {
        val tabView = GoodsTabView(context)
        tabView.setTitle(activity.tabTitles[index])
        tabView.setSubtitle(activity.tabSubtitles[index])
        tabView.setPadding(activity.dpToPx(20f).toInt(), 0, activity.dpToPx(20f).toInt(), 0)
        // Tapping a tab moves the pager to the same index.
        tabView.setOnClickListener { activity.binding.goodsPager.currentItem = index }
        return tabView
    }
}
