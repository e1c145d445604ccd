/*
 * A tab title view with a title and a subtitle. The selected tab shows a bold, colored title and
 * its subtitle, and animates to 1.1 scale. Other tabs hide the subtitle and animate back to 1.0
 * scale. During a swipe the navigator calls onEnter and onLeave with a 0..1 fraction to scale and
 * fade the title continuously. onSelected and onDeselected then fix the final state with a 200 ms
 * animation.
 */
package com.fenlator.main.goods

import com.fenlator.R
import android.content.Context
import androidx.core.content.ContextCompat
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

class GoodsTabView(context: Context) : FrameLayout(context), IPagerTitleView {

    /**
     * These colors are lazy and resolve from the context on first use, which happens in init.
     */
    private val normalColor by lazy { ContextCompat.getColor(context, R.color.alpha_60) }
    private val selectedColor by lazy { ContextCompat.getColor(context, R.color.alpha_88) }
    private val normalSubtitleColor by lazy { ContextCompat.getColor(context, R.color.alpha_60) }
    private val selectedSubtitleColor by lazy { ContextCompat.getColor(context, R.color.pink262525) }

    private val titleTextView: TextView
    private val subtitleTextView: TextView

    init {
        val view: View = LayoutInflater.from(context).inflate(R.layout.layout_goods_tab, this)
        titleTextView = view.findViewById(R.id.tv_title)
        subtitleTextView = view.findViewById(R.id.tv_subtitle)

        titleTextView.setTextColor(normalColor)
        subtitleTextView.setTextColor(normalSubtitleColor)
        // The subtitle stays hidden until onSelected shows it.
        subtitleTextView.visibility = View.GONE
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        // A leavePercent of 0 gives scale 0.9, 0.5 gives 0.95, and 1 gives 1.0.
        val scale = 0.9f + 0.1f * leavePercent
        scaleX = scale
        scaleY = scale

        // Title alpha goes from 0.5 at leavePercent 0 to 1.0 at leavePercent 1.
        val alpha = 1f - ALPHA_REVERSE_RATIO * (1f - leavePercent)
        titleTextView.alpha = alpha
    }

    override fun onSelected(index: Int, totalCount: Int) {
        titleTextView.setTextColor(selectedColor)
        titleTextView.paint.isFakeBoldText = true
        subtitleTextView.setTextColor(selectedSubtitleColor)
        subtitleTextView.visibility = View.VISIBLE // 选中时显示副标题

        animate().scaleX(1.1f).scaleY(1.1f).setDuration(200L).start()
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        titleTextView.setTextColor(normalColor)
        titleTextView.paint.isFakeBoldText = false
        subtitleTextView.setTextColor(normalSubtitleColor)
        subtitleTextView.visibility = View.GONE // 未选中时隐藏副标题

        animate().scaleX(1.0f).scaleY(1.0f).setDuration(200L).start()
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        // An enterPercent of 0 gives scale 1.1 and 1 gives 1.0.
        val scale = 1f + 0.1f * (1f - enterPercent)
        scaleX = scale
        scaleY = scale

        // Title alpha goes from 1.0 at enterPercent 0 to 0.5 at enterPercent 1.
        val alpha = (1f - enterPercent) * ALPHA_REVERSE_RATIO + ALPHA_REVERSE_RATIO
        titleTextView.alpha = alpha
    }

    fun setTitle(title: String) {
        titleTextView.text = title
    }

    fun setSubtitle(subtitle: String) {
        subtitleTextView.text = subtitle
    }

    companion object {
        private const val ALPHA_REVERSE_RATIO = 0.5f
    }
}
