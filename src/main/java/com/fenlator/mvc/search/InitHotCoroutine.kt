/*
 * Renders hot keywords from the ViewModel into one of two views, chosen by whether a grid was
 * passed to the constructor. Without a grid, a TagFlowLayout shows every keyword as a randomly
 * coloured tag. With a grid, a two-column ranked list shows at most the first ten. Each emission
 * replaces the whole display: the flow layout gets a fresh adapter, or the grid is cleared and
 * refilled. collectLatest drops an unfinished render when a newer list arrives.
 */
package com.fenlator.mvc.search

import android.graphics.Color
import androidx.core.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.click.KeywordClickListener
import app.common.CommonUtils
import app.keyword.KeywordData
import com.fenlator.R
import com.fenlator.ext.ToastUtils2
import com.fenlator.utils.DefaultPrefs
import com.zhy.view.flowlayout.TagFlowLayout
import java.util.Random
import kotlinx.coroutines.flow.collectLatest
import com.zhy.view.flowlayout.TagAdapter

/**
 * 搜索页 - 热门搜索词数据收集协程
 *
 * 持续收集 [SearchViewModel.hotKeywordsState] 中最新的热搜词列表，
 * 并根据是否传入网格布局采用不同的渲染方式：
 * - 有网格布局：以排名网格展示前 10 条热搜词
 * - 无网格布局：以 TagFlowLayout 标签展示热搜词
 *
 * @param fragment SearchFragment 实例引用
 * @param xikaGrid 热搜排名网格布局，可为 null
 * @see SearchViewModel.hotKeywordsState 热搜词数据 Flow
 */
internal class InitHotCoroutine(private val fragment: SearchFragment, private val xikaGrid: GridLayout?) {

    /**
     * 初始化热搜词收集逻辑
     *
     * 工作流程：
     * 1. 订阅 ViewModel 的 hotKeywordsState
     * 2. 每当热搜词数据更新时，记录日志（keywordTag）
     * 3. 无网格布局时 → 为 TagFlowLayout 设置随机颜色的标签适配器
     * 4. 有网格布局时 → 清空网格，将前 10 条热搜词创建为排名项：序号 + 关键词 + 点击事件，
     *    前 3 名序号使用不同颜色
     *
     * @see SearchViewModel.hotKeywordsState 数据来源
     * @see KeywordClickListener 热搜词点击处理
     */
    suspend operator fun invoke() {
        fragment.getViewModel().hotKeywordsState.collectLatest { ks ->
            ks.size
            ToastUtils2.logInfo(fragment.keywordTag)
            if (xikaGrid == null) {
                fragment.getContentBinding().flowHot.adapter = object :
                    TagAdapter<KeywordData?>(ks) {
                    override fun getItem(i: Int): KeywordData? {
                        // getOrNull returns null for an out-of-range position instead of throwing,
                        // and a null item leaves the tag text empty.
                        return ks.getOrNull(i)
                    }

                    override fun getView(parent: com.zhy.view.flowlayout.FlowLayout, position: Int, keyData: KeywordData?): TextView {
                        val tv: TextView = LayoutInflater.from(parent!!.context).inflate(
                            R.layout.item_search_keyword, fragment.getContentBinding().flowHot, false
                        ) as TextView
                        // Converts 10dp to pixels, and the +0.5f rounds before truncating; for
                        // example, density 2.75 gives 27.5 + 0.5 = 28 px on each side.
                        tv.setPadding(
                            (10 * CommonUtils.displayMetrics!!.density + 0.5f).toInt(),
                            (10 * CommonUtils.displayMetrics!!.density + 0.5f).toInt(),
                            (10 * CommonUtils.displayMetrics!!.density + 0.5f).toInt(),
                            (10 * CommonUtils.displayMetrics!!.density + 0.5f).toInt()
                        )
                        tv.text = keyData?.keyword
                        // A new Random is created for each tag, so tag colours differ from one
                        // another and change every time the adapter redraws.
                        val random = Random()
                        // By default each channel falls in 0..189, which keeps the text fairly
                        // dark.
                        var i1: Int = random.nextInt(190)
                        var i2: Int = random.nextInt(190)
                        var i3: Int = random.nextInt(190)
                        // 夜间模式使用较亮的颜色
                        if (DefaultPrefs.preferences.getBoolean("switch_nightMode", false)) {
                            // In night mode each channel is replaced with a value in 150..254
                            // (nextInt(105) tops out at 104), which gives lighter text.
                            i1 = random.nextInt(105) + 150
                            i2 = random.nextInt(105) + 150
                            i3 = random.nextInt(105) + 150
                        }
                        tv.setTextColor(Color.rgb(i1, i2, i3))
                        return tv
                    }
                }
            } else {
                // Copies the property into a non-null local, since the null case was handled
                // above.
                val layout: GridLayout = xikaGrid
                layout.removeAllViews()

                // take(10) caps the grid at ten entries and accepts shorter lists. The index sets
                // both the rank shown and the cell position.
                for ((index, it) in ks.take(10).withIndex()) {
                    val inflate: View = LayoutInflater.from(layout.context).inflate(
                        R.layout.item_search_recommend_hot_grid_xika, layout, false
                    ) as LinearLayout
                    inflate.findViewById<TextView>(R.id.number).apply {
                        text = (index + 1).toString()
                        // 前三名序号使用各自的颜色，其余使用同一颜色
                        setTextColor(
                            ContextCompat.getColor(
                                context, when (index) {
                                    0 -> 2131101332
                                    1 -> 2131101334
                                    2 -> 2131101335
                                    else -> 2131101333
                                }
                            )
                        )
                    }
                    inflate.findViewById<TextView>(R.id.keyword).text = it.keyword
                    // The grid cell uses click code 11 with the keyword object itself.
                    inflate.setOnClickListener(KeywordClickListener(it, 11, fragment))
                    val params = GridLayout.LayoutParams()
                    // A zero width combined with the column weight of 1f splits the row evenly
                    // between the two columns.
                    params.width = 0
                    // Fixed 26dp row height, rounded the same way as the tag padding.
                    params.height = (26f * CommonUtils.displayMetrics!!.density + 0.5f).toInt()
                    // Items fill left to right and then down. For example, index 5 goes to column
                    // 1, row 2, so ranks 1 and 2 share the first row.
                    params.columnSpec = GridLayout.spec(index % 2, 1f)
                    params.rowSpec = GridLayout.spec(index / 2)
                    inflate.layoutParams = params
                    layout.addView(inflate)
                }

            }
        }
    }
}
