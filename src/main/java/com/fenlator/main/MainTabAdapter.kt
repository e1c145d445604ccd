/*
 * Builds the main screen's tab strip: one bold, single-line title per entry in the view model's
 * navItems, a three-colour line indicator and a relative weight per title. Title text comes from
 * activity.navTitle. Its size and padding depend on the screen width and on whether the text is a
 * short or long ASCII string. Each title's click goes to TabClickListener with type 0, which moves
 * MainActivity's pager to that index. getCount, getTitleView and getTitleWeight all read
 * navItems.value, so any index passed in must stay within its current size.
 */
package com.fenlator.main

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.Gravity
import com.fenlator.R
import com.fenlator.utils.getScreenWidthPx
import ext.dpToPx
import widget.TabTitleView
import androidx.core.content.ContextCompat
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/** Navigator adapter for the main tabs: title views, indicator and title weights. */
internal class MainTabAdapter(
    private val activity: MainActivity
) : CommonNavigatorAdapter() {
    /**
     * The tab count follows the current navItems list, so an empty list gives no tabs.
     */
    override fun getCount(): Int = activity.viewModel.navItems.value.size

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val centeredTitle = TabTitleView(context, null).apply {
            gravity = Gravity.CENTER
            val padH = UIUtil.dip2px(context, 10.0)
            setPadding(padH, 0, padH, 0)
            setSingleLine()
            ellipsize = TextUtils.TruncateAt.END
            minScale = 0.9f
            normalSize = 20f
            selectedSize = 18f
            setNormalColor(Color.BLACK)
            setSelectedColor(Color.BLACK)
            // 通过反射让 mSelected 字段可访问
            try {
                val titleViewClass = TabTitleView::class.java
                val mSelectedField = titleViewClass.getDeclaredField("mSelected")
                mSelectedField?.isAccessible = true
            } catch (e: Exception) {}
        }
        val item = activity.viewModel.navItems.value[index]
        val fullTitle = activity.navTitle(item).orEmpty()
        // True only for five or more characters that are all below code 128. For example, "Music"
        // qualifies, while a four-letter title or one with any non-ASCII character does not. An
        // empty title passes all() but fails the length test.
        val hasLongTitle = fullTitle.all { it.code < 128 } && fullTitle.length >= 5
        val isSmallScreen = centeredTitle.resources.configuration.screenWidthDp <= 360
        
        centeredTitle.text = fullTitle
        // The branches are checked in order, so a width of 360 dp or less wins even over a long
        // title: a 360 dp device showing "Music" gets 13f, not 14f.
        if (isSmallScreen) {
            centeredTitle.normalSize = 14f
            centeredTitle.selectedSize = 13f
            centeredTitle.setTextSize(13f)
        } else if (hasLongTitle) {
            // Long ASCII-only titles get a smaller text size
            centeredTitle.setTextSize(14f)
        } else if (activity.getScreenWidthPx() < 1080) {
            // Screens narrower than 1080 px
            centeredTitle.setTextSize(16f)
        } else {
            centeredTitle.setTextSize(18f)
        }
        
        // Bold font
        centeredTitle.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        
        val minWidth = when {
            isSmallScreen -> 52f
            else -> 60f
        }
        // The minimum width is 52 dp on small screens and 60 dp otherwise, converted to pixels by
        // dpToPx.
        centeredTitle.minWidth = minWidth.dpToPx
        
        // Side padding, tighter on small screens and for long titles.
        val padding = when {
            isSmallScreen -> 1f
            hasLongTitle -> 2f
            else -> 8f
        }
        // This replaces the 10 dp side padding set when the view was created, so only the 1, 2 or
        // 8 dp value chosen above takes effect.
        centeredTitle.setPadding(
            padding.dpToPx, 0, 
            padding.dpToPx, 0
        )
        centeredTitle.setNormalColor(ContextCompat.getColor(context, R.color.tab_normal))
        centeredTitle.setSelectedColor(ContextCompat.getColor(context, R.color.tab_selected))
        // Type 0 makes a click switch MainActivity's pager to this index without animation.
        centeredTitle.setOnClickListener(TabClickListener(activity, index, 0))
        return centeredTitle
    }

    override fun getIndicator(context: Context): IPagerIndicator = LinePagerIndicator(context).apply {
        // 指示器的三种颜色
        setColors(
            ContextCompat.getColor(context, R.color.indicator_start),
            ContextCompat.getColor(context, R.color.indicator_middle),
            ContextCompat.getColor(context, R.color.indicator_end)
        )
    }

    /**
     * The weight follows the title length: 2 characters give 1.0, 3 give 1.2 and 4 give 1.4. Any
     * other length, including empty or longer titles, gives 1.0, so a four-character title gets a
     * 40% larger share than a two-character one.
     */
    override fun getTitleWeight(context: Context, index: Int): Float =
        when (activity.navTitle(activity.viewModel.navItems.value[index]).orEmpty().length) {
            2 -> 1.0f
            3 -> 1.2f
            4 -> 1.4f
            else -> 1.0f
        }
}
