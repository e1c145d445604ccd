/*
 * Binds each DramaBean to a row with its name and cover image. The binder keeps the context of the
 * parent it last made a row in. Each row's click goes to an ActionClickListener built with this
 * binder, 13 and the drama.
 */
package com.fenlator.mvp.viewbinder.find

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.click.ActionClickListener
import com.drakeet.multitype.ItemViewBinder
import com.fenlator.R
import com.fenlator.mvp.model.bean.DramaBean
import com.fenlator.utils.ImageLoader

/** The find page's recommended dramas, one row each; a tap opens the drama's player. */
class FindViewBinder : ItemViewBinder<DramaBean, FindViewBinder.DramaHolder>() {
    /** The list's context, known once a row was made. */
    var context: Context? = null

    class DramaHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cover: ImageView = view.findViewById(R.id.ivCover)
        val title: TextView = view.findViewById(R.id.tvTitle)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): DramaHolder {
        // Overwritten on each new row, so it holds the latest parent's context; it stays null
        // until a row is made.
        context = parent.context
        return DramaHolder(inflater.inflate(R.layout.item_find_drama_row, parent, false))
    }

    override fun onBindViewHolder(holder: DramaHolder, item: DramaBean) {
        holder.title.text = item.name
        ImageLoader.loadImage(holder.itemView.context, holder.cover, item.coverImgUrl)
        // Set on every bind, so a recycled row's listener points to its new drama.
        holder.itemView.setOnClickListener(ActionClickListener(this, 13, item))
    }
}
