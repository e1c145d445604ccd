/*
 * Shows MineLocalCacheItem rows in a RecyclerView, where every row inflates the same card layout
 * and binds one item. The caller fills the public items list. Because that list is a plain
 * ArrayList, the caller has to notify the adapter after changing it. A tap on a row passes its
 * item to onPlay, and a tap on the more button passes it to onMore.
 */
package com.fenlator.mvc.mine.local

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenlator.R
import com.fenlator.widget.view.ImageView

class LocalSongAdapter(
    val onPlay: ShowDownloadDetailsAction,
    val onMore: ShowItemMenuAction,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list for getItemCount and onBindViewHolder, where an adapter position is used
     * directly as an index.
     */
    val items = ArrayList<MineLocalCacheItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_local_cache_task_v3, parent, false)
        return CardViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        (holder as CardViewHolder).bind(item)
    }

    inner class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cover: ImageView = itemView.findViewById(R.id.ivCover)
        val title: TextView = itemView.findViewById(R.id.tvTitle)
        val subtitle: TextView = itemView.findViewById(R.id.tvSubtitle)
        val size: TextView = itemView.findViewById(R.id.tvSize)
        val status: TextView = itemView.findViewById(R.id.tvStatus)
        val progressBar: ProgressBar = itemView.findViewById(R.id.progressBar)
        val more: ImageButton = itemView.findViewById(R.id.ibMore)

        fun bind(item: MineLocalCacheItem) {
            // Listeners are set again on every bind, so a recycled holder acts on its current item
            // rather than a previous one.
            itemView.setOnClickListener { onPlay(item) }
            more.setOnClickListener { onMore(item) }

            cover.setDataSource(item.coverUrl)
            title.text = item.typeText
            subtitle.text = item.title.ifBlank { itemView.context.getString(R.string.novel_unknown_comic) }
            size.text = item.metaText
            status.text = item.sizeText

            // Progress is clamped to 0..100, and the bar shows only partway through. For example,
            // 40 shows it, while 0 or 100 hides it.
            val progressValue = item.progress.coerceIn(0, 100)
            progressBar.progress = progressValue
            progressBar.visibility = if (progressValue in 1..99) View.VISIBLE else View.GONE
        }
    }

    /** A tapped row's item goes to [onPlay]. */
    val onItemClick: (MineLocalCacheItem) -> Unit
        get() = onPlay
}
