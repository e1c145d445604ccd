package com.fenlator.mvp.viewbinder.find

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.tasks.UiActionRunnable2
import com.drakeet.multitype.ItemViewBinder
import com.fenlator.R
import com.fenlator.mvp.model.bean.DramaBean
import com.fenlator.utils.ImageLoader

/**
 * The find page's row of dramas (the drama list and each ranking tab): a horizontal list of drama
 * cards; a tap on a card hands its drama to [onDramaClick]. [onNotice] and [onWarning] are the
 * page's invite and not-available toasts.
 */
class FindViewBinder2(
    @JvmField val onDramaClick: (DramaBean) -> Unit,
    @JvmField val onNotice: () -> Unit,
    @JvmField val onWarning: () -> Unit,
) : ItemViewBinder<FindViewBinder2.DramaListItem, FindViewBinder2.FindViewBinderItem>() {

    data class DramaListItem(val dramas: List<DramaBean>)

    class FindViewBinderItem(view: View, val host: DramaCardAdapter) : RecyclerView.ViewHolder(view) {
        val list: RecyclerView = view.findViewById(R.id.find_drama_list)
    }

    /** Drama cards (cover and name) of a list; a tap hands the drama to [onDramaClick]. */
    class DramaCardAdapter(private val onDramaClick: (DramaBean) -> Unit) :
        RecyclerView.Adapter<DramaCardAdapter.CardHolder>() {
        var dramas: List<DramaBean> = emptyList()

        class CardHolder(view: View) : RecyclerView.ViewHolder(view) {
            val cover: ImageView = view.findViewById(R.id.ivCover)
            val title: TextView = view.findViewById(R.id.tvTitle)
        }

        @SuppressLint("NotifyDataSetChanged")
        fun refresh() = notifyDataSetChanged()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHolder =
            CardHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_find_drama, parent, false))

        override fun getItemCount(): Int = dramas.size

        override fun onBindViewHolder(holder: CardHolder, position: Int) {
            val drama = dramas[position]
            holder.title.text = drama.name
            ImageLoader.loadImage(holder.itemView.context, holder.cover, drama.coverImgUrl)
            holder.itemView.setOnClickListener { onDramaClick(drama) }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): FindViewBinderItem {
        val holder = FindViewBinderItem(inflater.inflate(R.layout.item_find_drama_list, parent, false), DramaCardAdapter(onDramaClick))
        holder.list.layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
        holder.list.adapter = holder.host
        return holder
    }

    override fun onBindViewHolder(holder: FindViewBinderItem, item: DramaListItem) {
        holder.host.dramas = item.dramas
        // The list is refreshed after the row's layout pass.
        holder.list.post(UiActionRunnable2(12, holder))
    }
}
