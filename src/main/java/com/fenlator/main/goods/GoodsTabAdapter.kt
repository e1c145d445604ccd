/*
 * Builds the purchase screen's tab strip with one GoodsTabView per entry in the activity's
 * tabTitles, plus a line indicator. Each tab's subtitle is read from tabSubtitles at the same
 * index, so that list must be at least as long as tabTitles. Tapping a tab sets the activity's
 * viewPager to that tab's index.
 */
package com.fenlator.main.goods

import com.fenlator.R
import android.content.Context
import androidx.core.content.ContextCompat
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

internal class GoodsTabAdapter(
    private val activity: BuyActivity
) : CommonNavigatorAdapter() {

    override fun getCount(): Int = activity.tabTitles.size

    override fun getIndicator(context: Context): LinePagerIndicator {
        val indicator = LinePagerIndicator(context)
        indicator.setColors(
            ContextCompat.getColor(context, R.color.alpha_100),
            ContextCompat.getColor(context, R.color.alpha_40),
            ContextCompat.getColor(context, R.color.alpha_20)
        )
        return indicator
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val tabView = GoodsTabView(context)
        tabView.setTitle(activity.tabTitles[index])
        tabView.setSubtitle(activity.tabSubtitles[index])
        // The tab gets 20dp of horizontal padding on each side, converted to pixels.
        tabView.setPadding(activity.dpToPx(20f).toInt(), 0, activity.dpToPx(20f).toInt(), 0)
        // viewPager is nullable, so a tap does nothing while it is null.
        tabView.setOnClickListener { activity.viewPager?.currentItem = index }
        return tabView
    }
}
