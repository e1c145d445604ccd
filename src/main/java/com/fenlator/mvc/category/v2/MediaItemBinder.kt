/*
 * Binds each MediaBean to a cover card that shows the cover image, the name and an update-status
 * label, and sends taps on the card to the supplied callback. When a row is recycled, its image
 * source is cleared before the base recycling runs.
 */
package com.fenlator.mvc.category.v2

import com.fenlator.R
import android.view.View
import android.widget.TextView
import app.media2.MediaBean
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenlator.widget.view.ImageView
import app.text.TextStyler
import adapter.BaseItemAdapter

class MediaItemBinder(

    val onMediaClick: (MediaBean) -> Unit

) : BaseItemAdapter<MediaBean, BaseViewHolder>(R.layout.item_list_image) {

    override fun convert(holder: BaseViewHolder, item: MediaBean) {

        holder.getView<ImageView>(R.id.ivCover)
            .setDataSource(item.coverImgUrl)

        holder.setText(R.id.tvName, item.name.orEmpty())

        // The chapter number falls back from the last chapter's number to the total chapter count,
        // and then to 0.
        TextStyler.setUpdateStatus(
            holder.getView<TextView>(R.id.tvStatus),
            item.updateStatus,
            item.lastChapterVo?.lastChapterNum ?: item.totalChapterNum ?: 0
        )

        holder.getView<View>(R.id.cvCover)
            .setOnClickListener { onMediaClick(item) }
    }

    override fun onViewRecycled(holder: BaseViewHolder) {

        val cover = holder.itemView.findViewById<ImageView>(R.id.ivCover)

        cover?.setDataSource(null as String?)

        super.onViewRecycled(holder)
    }
}
