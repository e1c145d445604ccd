/*
 * Feeds comic page images to a RecyclerView, one page per row or, when spreads are on in a
 * horizontal reading mode, up to two pages side by side. rebuildSpreads walks the pages once and
 * records where each spread starts in spreadIndices. getPageIndex and getSpreadEnd turn an adapter
 * position back into a page range, and getItemCount counts spreads instead of pages.
 * onBindViewHolder sizes the row for the current mode and picks one or two PageSlot views, and
 * bindSlot loads each image with Glide, switching the loading and retry views from its callbacks.
 * Whoever changes pages must call rebuildSpreads and then notify the adapter, because the item
 * count and page ranges read spreadIndices.
 */
package com.fenlator.mvc.comic.player

import com.fenlator.R
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import app.media2.ImgInfoVoBean

class ComicPageAdapter :
    RecyclerView.Adapter<ComicPageAdapter.PageViewHolder>() {

    var readingMode: ReadingMode = ReadingMode.WEBTOON
    /**
     * Mutable from outside; while spreads are on, spreadIndices must be rebuilt after any change
     * here or positions map to stale page ranges.
     */
    val pages = ArrayList<ImgInfoVoBean>()
    /**
     * Only its onRetry is called, with the tapped row's adapter position, which is a spread index
     * when spreads are on.
     */
    var tapListener: EnqueueTextAssetJob? = null

    var spreadEnabled: Boolean = false
    /**
     * Start page index of each spread, in adapter-position order; empty whenever spreadEnabled is
     * false.
     */
    val spreadIndices = ArrayList<Int>()

    /**
     * Falls back to position * 2 outside spreadIndices, which matches the real start only if every
     * earlier spread held two pages.
     */
    fun getPageIndex(position: Int): Int {
        return if (spreadEnabled) {
            if (position in spreadIndices.indices) spreadIndices[position] else position * 2
        } else {
            position
        }
    }

    /**
     * Ends one before the next spread's start, or at the last page for the final spread, but never
     * before its own start page or past pages.lastIndex. Example: five narrow pages give spreads
     * [0, 2, 4]; position 1 ends at 4 - 1 = 3 and position 2 at 5 - 1 = 4.
     */
    fun getSpreadEnd(position: Int): Int {
        if (!spreadEnabled) return position
        val nextSpreadIndex = spreadIndices.getOrNull(position + 1) ?: pages.size
        val lastPageIndex = (nextSpreadIndex - 1).coerceAtLeast(getPageIndex(position))
        return lastPageIndex.coerceAtMost(pages.lastIndex)
    }

    /**
     * Spreads stay off in any mode whose usesHorizontalLayout is false, whatever enableSpread
     * says; the full rebind follows because row sizes and page counts may all change.
     */
    fun setReadingMode(mode: ReadingMode, enableSpread: Boolean) {
        if (readingMode != mode || spreadEnabled != enableSpread) {
            readingMode = mode
            spreadEnabled = enableSpread && mode.usesHorizontalLayout
            rebuildSpreads()
            notifyDataSetChanged()
        }
    }

    /**
     * Greedy pass: each spread starts at i and takes one page if that page is wide or last,
     * otherwise two. Example: five pages where only page 2 is wide give [0, 2, 3], so 0 covers
     * pages 0–1, 2 covers itself and 3 covers 3–4.
     */
    fun rebuildSpreads() {
        spreadIndices.clear()
        if (!spreadEnabled) return

        var i = 0
        while (i < pages.size) {
            val page = pages[i]
            spreadIndices.add(i)

            // A page wider than it is tall, or the last page, fills a spread on its own.
            val width = page.width
            val height = page.height
            // A missing size or zero height counts as not wide; a 1200×1000 page has ratio 1.2,
            // above 1.1, so it is wide.
            val isWide = width != null && height != null &&
                    height > 0 && (width.toFloat() / height) > 1.1f

            if (isWide || i == pages.lastIndex) {
                i += 1
            } else {
                i += 2
            }
        }
    }

    class PageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        data class PageSlot(
            val container: FrameLayout,
            val image: ImageView,
            val loading: ProgressBar,
            val retry: TextView
        ) {
            fun reset() {
                val img = image
                // The pending Glide load is cancelled first so an image requested for an earlier
                // binding cannot land in a recycled view.
                Glide.with(img).clear(img)
                image.setImageDrawable(null)
                image.scaleX = 1f
                image.scaleY = 1f
                image.translationX = 0f
                image.translationY = 0f
                loading.visibility = View.GONE
                retry.visibility = View.GONE
                container.visibility = View.GONE
            }
        }

        companion object {
            @JvmStatic
            fun createParams(weight: Float, readingMode: ReadingMode) = if (weight > 0f) {
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, weight)
            } else {
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    if (readingMode.usesHorizontalLayout) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        }

        val container: LinearLayout = itemView.findViewById(R.id.comicPageContainer)
        val primarySlot = PageSlot(
            itemView.findViewById(R.id.comicPagePrimaryContainer),
            itemView.findViewById(R.id.comicPagePrimaryImage),
            itemView.findViewById(R.id.comicPagePrimaryLoading),
            itemView.findViewById(R.id.comicPagePrimaryRetry)
        )
        val secondarySlot = PageSlot(
            itemView.findViewById(R.id.comicPageSecondaryContainer),
            itemView.findViewById(R.id.comicPageSecondaryImage),
            itemView.findViewById(R.id.comicPageSecondaryLoading),
            itemView.findViewById(R.id.comicPageSecondaryRetry)
        )

        fun bindSlot(
            slot: PageSlot,
            item: ImgInfoVoBean?,
            readingMode: ReadingMode
        ) {
            if (item == null) {
                slot.reset()
                return
            }

            slot.image.scaleX = 1f
            slot.image.scaleY = 1f
            slot.image.translationX = 0f
            slot.image.translationY = 0f
            slot.loading.visibility = View.VISIBLE
            slot.retry.visibility = View.GONE

            if (readingMode.usesHorizontalLayout) {
                slot.image.adjustViewBounds = false
                slot.image.scaleType = ImageView.ScaleType.FIT_CENTER
                slot.image.layoutParams.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                }.also { slot.image.layoutParams = it }
            } else {
                slot.image.adjustViewBounds = true
                slot.image.scaleType = ImageView.ScaleType.FIT_CENTER
                // With a known size the height is the display width scaled by the page's aspect
                // ratio, at least 1 px: an 800×1200 page on a 1080 px wide display gets 1080 ×
                // 1200 / 800 = 1620. Without one, the height wraps the loaded image.
                val width = item.width ?: 0
                val height = item.height ?: 0
                if (width > 0 && height > 0) {
                    val displayWidth = itemView.resources.displayMetrics.widthPixels
                    val targetHeight = ((displayWidth * height).toFloat() / width).toInt()
                    slot.image.layoutParams.apply {
                        this.width = ViewGroup.LayoutParams.MATCH_PARENT
                        this.height = if (targetHeight < 1) 1 else targetHeight
                    }.also { slot.image.layoutParams = it }
                } else {
                    slot.image.layoutParams.apply {
                        this.width = ViewGroup.LayoutParams.MATCH_PARENT
                        this.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }.also { slot.image.layoutParams = it }
                }
            }

            // Prefers the local file, else the URL, else an empty string. Both callbacks return
            // false, so Glide still sets the error or loaded drawable itself; they only swap
            // loading for retry on failure or hide both on success.
            Glide.with(slot.image)
                .load(item.localPath ?: item.url.orEmpty())
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_reader_menu)
                .error(R.drawable.ic_reader_menu)
                .listener(object : com.bumptech.glide.request.RequestListener<Drawable> {
                    override fun onLoadFailed(e: com.bumptech.glide.load.engine.GlideException?, model: Any?, target: com.bumptech.glide.request.target.Target<Drawable>, isFirstResource: Boolean): Boolean {
                        slot.loading.visibility = View.GONE
                        slot.retry.visibility = View.VISIBLE
                        return false
                    }

                    override fun onResourceReady(resource: Drawable, model: Any, target: com.bumptech.glide.request.target.Target<Drawable>?, dataSource: com.bumptech.glide.load.DataSource, isFirstResource: Boolean): Boolean {
                        slot.loading.visibility = View.GONE
                        slot.retry.visibility = View.GONE
                        return false
                    }
                })
                .into(slot.image)
        }
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        val pStart = getPageIndex(position)
        val pEnd = getSpreadEnd(position)

        val item1 = pages.getOrNull(pStart)
        // A second page is taken only when the spread covers more than one page.
        val item2 = if (pEnd > pStart) pages.getOrNull(pStart + 1) else null

        val currentMode = readingMode
        val isRtl = currentMode == ReadingMode.RIGHT_TO_LEFT
        val tapListener = tapListener

        // The listener captured at bind time is used, but the position is read when the tap
        // happens.
        holder.primarySlot.retry.setOnClickListener { tapListener?.onRetry(holder.bindingAdapterPosition) }
        holder.secondarySlot.retry.setOnClickListener { tapListener?.onRetry(holder.bindingAdapterPosition) }

        // Both pages must exist; otherwise one page shows at full width.
        val showSecondary = spreadEnabled && item1 != null && item2 != null

        holder.itemView.layoutParams = (holder.itemView.layoutParams as? RecyclerView.LayoutParams ?: RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)).apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = if (currentMode.usesHorizontalLayout) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
        }

        holder.container.apply {
            layoutParams.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = if (currentMode.usesHorizontalLayout) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
            }.also { layoutParams = it }
            // Right-to-left mode mirrors the container's layout direction, which reverses the
            // order of its children when they are laid out horizontally.
            layoutDirection = if (isRtl) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
        }

        val primaryVisibility = View.VISIBLE
        holder.primarySlot.container.visibility = primaryVisibility

        val secondaryVisibility = if (showSecondary) View.VISIBLE else View.GONE
        holder.secondarySlot.container.visibility = secondaryVisibility

        holder.primarySlot.container.layoutParams = PageViewHolder.createParams(if (showSecondary) 1f else 0f, currentMode)
        holder.secondarySlot.container.layoutParams = PageViewHolder.createParams(if (showSecondary) 1f else 0f, currentMode)

        holder.bindSlot(holder.primarySlot, item1, currentMode)
        if (showSecondary) {
            holder.bindSlot(holder.secondarySlot, item2, currentMode)
        } else {
            // Clearing the hidden slot stops a previous spread's image from staying loaded in it.
            holder.secondarySlot.reset()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_comic_page, parent, false)
        return PageViewHolder(view)
    }

    /**
     * While spreads are on this is zero until rebuildSpreads has run.
     */
    override fun getItemCount() = if (spreadEnabled) spreadIndices.size else pages.size

}
