package com.fenlator.mvp.viewbinder.find

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.fenlator.R
import com.fenlator.mvp.model.bean.DramaBean
import com.google.android.material.tabs.TabLayout
import model.MultiRankColumn
import model.PageSelector
import android.graphics.Typeface

/**
 * The find page's ranking row: one tab per ranking of the column, and under the tabs the dramas of
 * the selected ranking. A tap on a drama or on "more" opens the rankings through [onMore].
 */
class TabPageController(
    @JvmField val onMore: (MultiRankColumn) -> Unit,
) : ItemViewBinder<MultiRankColumn, TabPageController.RankHolder>() {

    /** The row's views, the column it shows and the selected tab. */
    class RankHolder(
        root: LinearLayout,
        val tabs: TabLayout,
        val list: RecyclerView,
        val more: TextView,
        val cards: FindViewBinder2.DramaCardAdapter,
    ) : RecyclerView.ViewHolder(root) {
        var column: MultiRankColumn? = null
        var selected: Int = 0

        /** Shows the dramas of the tab at [position]; a position without a tab shows none. */
        fun showTab(position: Int) {
            selected = position
            cards.dramas = column?.tabs?.getOrNull(position)?.content?.dramas ?: emptyList()
            cards.refresh()
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RankHolder {
        val context = parent.context
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val header = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }
        val tabs = TabLayout(context).apply { tabMode = TabLayout.MODE_SCROLLABLE }
        header.addView(tabs, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        val more = TextView(context).apply { setText(R.string.common_more) }
        header.addView(more)
        root.addView(header)
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
        root.addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        lateinit var holder: RankHolder
        val cards = FindViewBinder2.DramaCardAdapter { _: DramaBean -> holder.column?.let(onMore) }
        list.adapter = cards
        holder = RankHolder(root, tabs, list, more, cards)
        more.setOnClickListener { holder.column?.let(onMore) }
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = holder.showTab(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        return holder
    }

    /** The tabs are rebuilt for the column; the selection stays on the same position while it exists. */
    override fun onBindViewHolder(holder: RankHolder, item: MultiRankColumn) {
        val keep = holder.selected
        holder.column = item
        holder.tabs.removeAllTabs()
        val position = if (keep in item.tabs.indices) keep else 0
        item.tabs.forEachIndexed { index, tab ->
            holder.tabs.addTab(holder.tabs.newTab().setText(tab.title), index == position)
        }
        holder.showTab(position)
    }

    /** What a tab carries as its tag: its position among the tabs. */
    class TabTagData(@JvmField val position: Int)

    /** The colours a tab's title takes when selected and when not. */
    class TabBinding(@JvmField val selectedColor: Int, @JvmField val normalColor: Int)

    /** Told the position of the tab selected last. */
    fun interface TabUpdateCallback {
        fun onTabUpdated(position: Int)
    }

    /** Tells [updater] the position that [host] saved last. */
    fun notifyTabSelected(updater: TabUpdateCallback, host: PageSelector) {
        updater.onTabUpdated(host.selectedPosition)
    }

    companion object {
        /**
         * Styles a tab's title view (its custom view, where that is a TextView): bold in the
         * selected colour, or plain in the normal colour.
         */
        @JvmStatic
        fun updateTabStyle(tab: TabLayout.Tab, selected: Boolean, host: PageSelector, binding: TabBinding) {
            val title = tab.customView as? TextView ?: return
            title.setTextColor(if (selected) binding.selectedColor else binding.normalColor)
            title.typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        }
    }
}
