/*
 * Shows a bottom popup that lists catalog media items in a two-column grid. The item whose media
 * id equals currentId is marked as playing, and other items with saved progress above zero are
 * marked as history. Tapping a row passes its item to onItemSelected and dismisses the popup, and
 * dismissal calls onClosed. The list reads catalogItems directly, so the adapter shows whatever
 * that list holds when it binds.
 */
package com.fenlator.ui.popup

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fenlator.R
import app.settings.AppSettings
import com.fenlator.utils.MediaUtils
import androidx.media3.common.MediaItem
import music.Song

@SuppressLint("ViewConstructor")
class WaquV2CurrentCatalogPopup(
    context: Context,
    internal var catalogItems: ArrayList<MediaItem>,
    private val currentId: String?,
    private val isDarkTheme: Boolean,
    private val onItemSelected: (Song) -> Unit,
    private val onClosed: () -> Unit,
) : WaquV2CatalogBottomPopup(context) {
    /**
     * Stays null until onCreate creates it.
     */
    internal var adapter: CatalogAdapter? = null

    override fun onCreate() {
        findViewById<TextView>(R.id.catalog_title).text =
            context.getString(R.string.waqu_v2_catalog_title_count, catalogItems.size)

        val recyclerView = findViewById<RecyclerView>(R.id.catalog_list)
        recyclerView.layoutManager = GridLayoutManager(context, CATALOG_COLUMNS)
        // The 8 dp spacing is turned into pixels with the screen density, so with a density of 2
        // it becomes 16 px.
        recyclerView.addItemDecoration(GridSpacingItemDecoration((CATALOG_SPACING_DP * resources.displayMetrics.density).toInt()))

        adapter = CatalogAdapter()
        recyclerView.adapter = adapter

        // indexOfFirst gives -1 when no item matches, and then there is no scroll.
        val currentIndex = catalogItems.indexOfFirst { it.mediaId == currentId }
        if (currentIndex >= DEFAULT_POSITION) {
            // Posted so the scroll runs after the grid has its adapter and layout.
            recyclerView.post {
                recyclerView.scrollToPosition(currentIndex)
            }
        }
    }

    override fun onDismiss() {
        // Only the caller's close callback runs here.
        onClosed.invoke()
    }

    override fun getImplLayoutId(): Int = R.layout.popup_waqu_v2_current_catalog

    internal inner class CatalogAdapter : RecyclerView.Adapter<CatalogViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CatalogViewHolder {
            return CatalogViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_waqu_v2_catalog_item, parent, false))
        }

        override fun getItemCount(): Int = catalogItems.size

        override fun onBindViewHolder(holder: CatalogViewHolder, position: Int) {
            val item = catalogItems[position]
            val meta = item.mediaMetadata
            val isPlaying = item.mediaId == currentId
            // The history check looks up stored progress only for items that are not playing;
            // progress counts only when it is above 0 ms.
            val isHistory = if (!isPlaying) {
                val progress = AppSettings.getChapterProgress(MediaUtils.progressKey(meta), MediaUtils.chapterKey(item))
                progress != null && progress.progressMs > EMPTY_PROGRESS_MS
            } else {
                false
            }
            // Falls back to the "chapter_name" extra, and to an empty string when that is missing
            // too.
            val title = meta.title ?: meta.extras?.getString("chapter_name").orEmpty()

            holder.titleView.text = title
            // Playing takes priority over history, and history over the normal style; the text
            // color below uses the same order.
            holder.container.setBackgroundResource(
                when {
                    isPlaying -> R.drawable.bg_waqu_v2_catalog_item_playing
                    isHistory -> R.drawable.bg_waqu_v2_catalog_item_history
                    else -> R.drawable.bg_waqu_v2_catalog_item_normal
                }
            )
            holder.titleView.setTextColor(
                Color.parseColor(
                    when {
                        isPlaying -> "#FF62B796"
                        isHistory -> "#66000000"
                        else -> "#A6000000"
                    }
                )
            )

            holder.iconView.visibility = if (isPlaying) View.VISIBLE else View.GONE
            // Holders are recycled, so the non-playing branch clears any image or pending load
            // left from an earlier binding.
            if (isPlaying) {
                Glide.with(holder.iconView)
                    .load(if (isDarkTheme) R.mipmap.waqu_v2_current_catalog_pause2 else R.mipmap.waqu_v2_current_catalog_pause)
                    .into(holder.iconView)
            } else {
                Glide.with(holder.iconView).clear(holder.iconView)
            }

            // INVISIBLE keeps the badge's space, so rows line up whether or not the badge is
            // shown.
            holder.badgeView.visibility = if (MediaUtils.shouldHideBadge(meta)) View.INVISIBLE else View.VISIBLE
            holder.itemView.setOnClickListener {
                onItemSelected(item)
                dismiss()
            }
        }
    }

    internal inner class CatalogViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val container: View = itemView.findViewById(R.id.catalog_item_main)
        val iconView: ImageView = itemView.findViewById(R.id.failed_icon)
        val badgeView: ImageView = itemView.findViewById(R.id.task_status_text)
        val titleView: TextView = itemView.findViewById(R.id.catalog_item_title)
    }

    private class GridSpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
        private val spanCount = 2

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            val position = parent.getChildAdapterPosition(view)
            // A view with no adapter position, such as one being removed, gets no offsets.
            if (position == RecyclerView.NO_POSITION) return

            // The left and right insets add up to one spacing per column and give an even gap in
            // the middle. For example, with 16 px, column 0 gets left 0 and right 8, and column 1
            // gets left 8 and right 0.
            val column = position % spanCount
            outRect.left = (column * spacing) / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
        }

        override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) = Unit
    }

    private companion object {
        const val CATALOG_COLUMNS = 2
        const val CATALOG_SPACING_DP = 8f
        /**
         * Used as the smallest valid list index when deciding whether to scroll to the current
         * item.
         */
        const val DEFAULT_POSITION = 0
        const val EMPTY_PROGRESS_MS = 0L
    }

    /** Scrolls the list to the item at [index] once it is laid out; an index outside it changes nothing. */
    fun scrollToIndex(index: Int) {
        if (index !in catalogItems.indices) return
        val recyclerView = findViewById<RecyclerView>(R.id.catalog_list) ?: return
        recyclerView.post { recyclerView.scrollToPosition(index) }
    }

    /** The same popup over a copy of [items]. */
    constructor(
        context: Context,
        items: List<MediaItem>,
        currentId: String?,
        isDarkTheme: Boolean,
        onItemSelected: (MediaItem) -> Unit,
        onClosed: () -> Unit,
    ) : this(context, ArrayList(items), currentId, isDarkTheme, onItemSelected, onClosed)
}
