/*
 * Renders a home v3 page as a vertical list with one item per column, choosing each item's view
 * type from the column's effective source type. Every holder builds its views in code and rebuilds
 * its content from the column on each bind. The banner holder feeds a BannerViewPager, the
 * quick-nav holder fills a weighted row, and the column holder gives its inner RecyclerView a
 * fresh card adapter. The five constructor callbacks receive clicks and banner page changes, and
 * the companion forwarders call them with the column and position. The companion also holds the
 * shared card layout and its binder, so both card adapters use the same view tree.
 */
package com.fenlator.mvc.home.v3

import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fenlator.mvc.home.bean.HomeInfoBean
import com.fenlator.mvp.model.bean.Banner
import com.google.gson.Gson
import com.zhpan.bannerview.BannerViewPager
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

/**
 * The columns of one home v3 page: a banner carousel ("banner_carousel"), a row of quick-nav
 * entries ("quick_nav", entries read from the column's sourceConfig "items"), an editorial list
 * ("editorial") and, for every other source type, a titled horizontal row of media cards with a
 * "more" entry. Clicks go to the callbacks with the column and the position.
 */
class HomeV3Adapter(
    val onBannerClick: (HomeV3Banner, HomeV3Column, Int) -> Unit,
    val onMediaClick: (HomeInfoBean, HomeV3Column, Int) -> Unit,
    val onMoreClick: (HomeV3Column) -> Unit,
    val onQuickNavClick: (HomeV3NavItem, HomeV3Column, Int) -> Unit,
    val onBannerSelected: (Banner) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter's own copy of the columns; submitColumns replaces its whole content, so
     * positions always index this list.
     */
    val columns = ArrayList<HomeV3Column>()

    /**
     * Clearing before adding means a repeated submit never duplicates columns;
     * notifyDataSetChanged then rebinds every item, so each column's nested list gets a new
     * adapter on every submit.
     */
    fun submitColumns(newColumns: List<HomeV3Column>) {
        columns.clear()
        columns.addAll(newColumns)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = columns.size

    /**
     * Any source type not named here, including "rank_cluster" and "personalized_category", falls
     * through to the media row, which ColumnViewHolder then handles by source type.
     */
    override fun getItemViewType(position: Int): Int = when (columns[position].effectiveSourceType()) {
        "banner_carousel" -> TYPE_BANNER
        "quick_nav" -> TYPE_QUICK_NAV
        "editorial" -> TYPE_EDITORIAL
        else -> TYPE_MEDIA_ROW
    }

    /**
     * Banners get a fixed 160 dp height, quick-nav rows wrap their content, and editorial and
     * media columns share ColumnViewHolder, told apart only by the editorial flag.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        TYPE_BANNER -> BannerViewHolder(BannerViewPager<HomeV3Banner>(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(parent, 160))
        })
        TYPE_QUICK_NAV -> QuickNavViewHolder(LinearLayout(parent.context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })
        else -> ColumnViewHolder(parent, viewType == TYPE_EDITORIAL)
    }

    /**
     * The holder's class, not the view type, picks the bind; each bind gets the adapter so it can
     * reach the callbacks.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val column = columns[position]
        when (holder) {
            is BannerViewHolder -> holder.bind(this, column)
            is QuickNavViewHolder -> holder.bind(this, column)
            is ColumnViewHolder -> holder.bind(this, column)
        }
    }

    /** The banner carousel of a column; a page click and a page change go to the adapter's callbacks. */
    class BannerViewHolder(val pager: BannerViewPager<HomeV3Banner>) : RecyclerView.ViewHolder(pager) {
        /**
         * The same filtered list feeds the pager and the page-change lookup, so a selected
         * position indexes the banner actually shown; for example with banners [A, blank, C], page
         * 1 is C.
         */
        fun bind(adapter: HomeV3Adapter, column: HomeV3Column) {
            val banners = column.bannerData.filter { it.image().isNotBlank() }
            pager.setAdapter(BannerImageAdapter())
            pager.setOnPageClickListener(BannerClickListener(this, adapter, column))
            pager.registerOnPageChangeCallback(object : androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // getOrNull skips positions outside the filtered list, so no banner is
                    // reported for them.
                    banners.getOrNull(position)?.let { adapter.onBannerSelected(toBanner(it)) }
                }
            })
            pager.create(banners)
        }

        companion object {
            @JvmStatic
            fun forwardBannerClick(holder: BannerViewHolder, adapter: HomeV3Adapter, column: HomeV3Column, view: View?, index: Int) {
                // The banner is read back from the pager's own data at the clicked index; an index
                // it doesn't hold ends the click without calling onBannerClick.
                val banner = holder.pager.getData().getOrNull(index) ?: return
                adapter.onBannerClick(banner, column, index)
            }
        }
    }

    private class BannerImageAdapter : BaseBannerAdapter<HomeV3Banner>() {
        /**
         * No layout resource is given because onCreateViewHolder below builds the page view in
         * code.
         */
        override fun getLayoutId(viewType: Int): Int = 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<HomeV3Banner> =
            BaseViewHolder(ImageView(parent.context).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            })

        override fun bindData(holder: BaseViewHolder<HomeV3Banner>, data: HomeV3Banner, position: Int, pageSize: Int) {
            // The cast holds because onCreateViewHolder always creates an ImageView as the page
            // view.
            val image = holder.itemView as ImageView
            image.contentDescription = data.title
            Glide.with(image).load(data.image()).into(image)
        }
    }

    /** A row of quick-nav entries. */
    class QuickNavViewHolder(val row: LinearLayout) : RecyclerView.ViewHolder(row) {
        /**
         * Holders are reused across columns, so the old entries are removed before the row is
         * rebuilt.
         */
        fun bind(adapter: HomeV3Adapter, column: HomeV3Column) {
            row.removeAllViews()
            // Each entry gets width 0 with weight 1, so n entries share the row width equally,
            // each taking 1/n of it.
            navItems(column).forEachIndexed { index, item ->
                row.addView(TextView(row.context).apply {
                    // The icon is the emoji, else the text icon; null parts are dropped, so emoji
                    // null, textIcon "A", title "B" gives "A\nB", and with no icon only the title
                    // shows.
                    text = listOfNotNull(item.emoji ?: item.textIcon, item.title).joinToString("\n")
                    gravity = Gravity.CENTER
                    setPadding(0, dp(row, 8), 0, dp(row, 8))
                    setOnClickListener(QuickNavClickListener(adapter, item, column, index, 0))
                }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            }
        }

        companion object {
            @JvmStatic
            fun forwardQuickNavClick(adapter: HomeV3Adapter, item: HomeV3NavItem, column: HomeV3Column, position: Int, view: View?) {
                adapter.onQuickNavClick(item, column, position)
            }
        }
    }

    /** A titled column: a "more" entry and its media cards, in a horizontal row or, for editorials, a list. */
    class ColumnViewHolder(parent: ViewGroup, val editorial: Boolean) : RecyclerView.ViewHolder(LinearLayout(parent.context).apply {
        orientation = LinearLayout.VERTICAL
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }) {
        // Header, title, "more" arrow and list are created once per holder and only rebound
        // afterwards.
        val header = LinearLayout(parent.context)
        val title = TextView(parent.context).apply { setTypeface(typeface, Typeface.BOLD) }
        val more = TextView(parent.context).apply { text = "›" }
        val list = RecyclerView(parent.context)

        init {
            val root = itemView as LinearLayout
            // The header holds the title at weight 1, so it takes all the width the arrow leaves.
            header.setPadding(dp(parent, 12), dp(parent, 8), dp(parent, 12), dp(parent, 4))
            header.addView(title, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            header.addView(more)
            root.addView(header)
            root.addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }

        // The header hides when the title is blank, and the arrow shows when moreAction is
        // non-blank or moreType is set.
        fun bind(adapter: HomeV3Adapter, column: HomeV3Column) {
            title.text = column.title.orEmpty()
            header.visibility = if (column.title.isNullOrBlank()) View.GONE else View.VISIBLE
            more.visibility = if (column.moreAction.isNullOrBlank() && column.moreType == null) View.GONE else View.VISIBLE
            more.setOnClickListener { adapter.onMoreClick(column) }
            // Rank groups and recommended categories show the titles of their groups.
            val items = when (column.effectiveSourceType()) {
                "rank_cluster" -> column.rankData.flatMap { it.data }
                "personalized_category" -> column.recommendData.flatMap { it.data }
                else -> column.effectiveItems()
            }
            // Editorial columns stack their rows vertically; every other column scrolls
            // horizontally. Both get a new adapter on each bind.
            if (editorial) {
                list.layoutManager = LinearLayoutManager(list.context)
                list.adapter = EditorialPageAdapter(adapter, column, items)
            } else {
                list.layoutManager = LinearLayoutManager(list.context, LinearLayoutManager.HORIZONTAL, false)
                list.adapter = LegacyMediaCardAdapter(adapter, column, items)
            }
        }
    }

    /** The media cards of one column, in a horizontal row. */
    class LegacyMediaCardAdapter(val adapter: HomeV3Adapter, val column: HomeV3Column, val items: List<HomeInfoBean>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * One card per item; an empty items list shows the header with an empty row.
         */
        override fun getItemCount(): Int = items.size

        /**
         * Cards in the horizontal row are 110 dp wide; editorial rows use the full width instead.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(card(parent, dp(parent, 110))) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val bean = items[position]
            bindCard(holder.itemView, bean)
            holder.itemView.setOnClickListener(LegacyMediaClickListener(adapter, bean, this, position, 0))
        }

        companion object {
            @JvmStatic
            fun forwardLegacyMediaCardClick(adapter: HomeV3Adapter, bean: HomeInfoBean, cards: LegacyMediaCardAdapter, position: Int, view: View?) {
                // The column comes from the card adapter, so the callback gets the column whose
                // row was tapped.
                adapter.onMediaClick(bean, cards.column, position)
            }
        }
    }

    /** The entries of an editorial column, one row each. */
    class EditorialPageAdapter(val adapter: HomeV3Adapter, val column: HomeV3Column, val items: List<HomeInfoBean>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(FrameLayout(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                addView(card(parent, ViewGroup.LayoutParams.MATCH_PARENT))
            }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val bean = items[position]
            val row = holder.itemView as FrameLayout
            // Child 0 of the wrapper is the card added in onCreateViewHolder.
            bindCard(row.getChildAt(0), bean)
            // A tap on the card is passed on to the row's performClick, so it ends in the row
            // listener set on the next line.
            row.getChildAt(0).setOnClickListener { performEditorialRowClick(it, row) }
            row.setOnClickListener(EditorialClickListener(adapter, bean, this, position, 0))
        }

        companion object {
            @JvmStatic
            fun forwardEditorialMediaClick(adapter: HomeV3Adapter, bean: HomeInfoBean, page: EditorialPageAdapter, position: Int, view: View?) {
                adapter.onMediaClick(bean, page.column, position)
            }
        }
    }

    companion object {
        /**
         * The four view types must stay distinct, since getItemViewType and onCreateViewHolder
         * match on them.
         */
        const val TYPE_BANNER = 1
        const val TYPE_QUICK_NAV = 2
        const val TYPE_EDITORIAL = 3
        const val TYPE_MEDIA_ROW = 4

        /**
         * One Gson instance is shared by all quick-nav parsing.
         */
        private val gson = Gson()

        /** A banner as the page chrome reads it; its colour parsed from "#RRGGBB", else none. */
        fun toBanner(banner: HomeV3Banner): Banner = Banner(
            id = banner.stableId().toLongOrNull(), title = banner.title, imgUrl = banner.image(),
            businessType = banner.businessType, redirectType = banner.redirectType,
            redirectObjectId = banner.redirectObjectId, redirectUrl = banner.redirectUrl,
            bgColor = banner.bgColor?.let { runCatching { android.graphics.Color.parseColor(it) }.getOrNull() },
        )

        /** The quick-nav entries of a column, from its sourceConfig "items". */
        fun navItems(column: HomeV3Column): List<HomeV3NavItem> {
            // A column without sourceConfig, or without an "items" array in it, has no quick-nav
            // entries.
            val array = column.sourceConfig?.getAsJsonArray("items") ?: return emptyList()
            // An entry that fails to parse is dropped and the rest keep their order, so one bad
            // entry never hides the whole row.
            return array.mapNotNull { runCatching { gson.fromJson(it, HomeV3NavItem::class.java) }.getOrNull() }
        }

        @JvmStatic
        fun handleColumnClick(adapter: HomeV3Adapter, bean: HomeInfoBean, column: HomeV3Column, position: Int, view: View?) {
            adapter.onMediaClick(bean, column, position)
        }

        @JvmStatic
        fun forwardInfoEntryClick(adapter: HomeV3Adapter, bean: HomeInfoBean, column: HomeV3Column, position: Int, view: View?) =
            handleColumnClick(adapter, bean, column, position, view)

        @JvmStatic
        fun forwardInfoClick(adapter: HomeV3Adapter, bean: HomeInfoBean, column: HomeV3Column, position: Int, view: View?) =
            handleColumnClick(adapter, bean, column, position, view)

        @JvmStatic
        fun forwardInfoItemClick(adapter: HomeV3Adapter, bean: HomeInfoBean, column: HomeV3Column, position: Int, view: View?) =
            handleColumnClick(adapter, bean, column, position, view)

        /** A tap on an editorial row's content counts as a tap on the row. */
        @JvmStatic
        fun performEditorialRowClick(view: View?, row: FrameLayout) {
            // Runs the row's own click listener, so the row reports the item it was bound to.
            row.performClick()
        }

        /**
         * Multiplies by the screen density and truncates, so 160 dp at density 2.75 gives 440 px
         * and 6 dp at 1.5 gives 9 px.
         */
        fun dp(view: View, value: Int): Int = (value * view.resources.displayMetrics.density).toInt()

        /** A media card: the cover over the title. */
        fun card(parent: ViewGroup, width: Int): View = LinearLayout(parent.context).apply {
            // bindCard relies on this order: child 0 is the 140 dp cover, child 1 the title of at
            // most two lines.
            orientation = LinearLayout.VERTICAL
            setPadding(dp(parent, 6), dp(parent, 4), dp(parent, 6), dp(parent, 4))
            layoutParams = ViewGroup.MarginLayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(ImageView(parent.context).apply { scaleType = ImageView.ScaleType.CENTER_CROP },
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(parent, 140)))
            addView(TextView(parent.context).apply { maxLines = 2 })
        }

        fun bindCard(card: View, bean: HomeInfoBean) {
            // The casts hold only for views built by card above.
            val layout = card as LinearLayout
            val cover = layout.getChildAt(0) as ImageView
            (layout.getChildAt(1) as TextView).text = bean.businessName.orEmpty()
            // A blank cover cancels the pending Glide load and clears the image, so a recycled
            // card never shows the previous item's cover.
            if (!bean.coverImgUrl.isNullOrBlank()) Glide.with(cover).load(bean.coverImgUrl).into(cover)
            else { Glide.with(cover).clear(cover); cover.setImageDrawable(null) }
        }
    }
}
