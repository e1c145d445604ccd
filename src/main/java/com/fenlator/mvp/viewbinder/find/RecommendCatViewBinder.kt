/*
 * Binds a CatList to a row of category name views and a three-column grid of drama cards. Each
 * bind rebuilds all the name views and fills the grid with the selected category's dramas. A tap
 * on a name writes the new index into the item and binds again. The selection lives in the
 * CatList, so it survives a rebind of the same item.
 */
package com.fenlator.mvp.viewbinder.find

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.fenlator.R
import com.fenlator.mvp.model.bean.DramaBean

/**
 * The find page's often-viewed categories: a row of category names and a grid of the selected
 * category's dramas. A tap on a name selects it; a tap on a drama hands it to [onDramaClick].
 */
class RecommendCatViewBinder(
    @JvmField val onDramaClick: (DramaBean) -> Unit,
) : ItemViewBinder<RecommendCatViewBinder.CatList, RecommendCatViewBinder.CatHolder>() {

    /** The categories and the index of the selected one. */
    data class CatList(val cats: List<CatRow>, var selected: Int) {
        data class CatRow(val name: String, val rows: List<DramaBean>)
    }

    class CatHolder(view: View, val cards: FindViewBinder2.DramaCardAdapter) : RecyclerView.ViewHolder(view) {
        val names: LinearLayout = view.findViewById(R.id.find_cat_names)
        val grid: RecyclerView = view.findViewById(R.id.find_cat_grid)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): CatHolder {
        val holder = CatHolder(inflater.inflate(R.layout.item_find_rec_cat, parent, false), FindViewBinder2.DramaCardAdapter(onDramaClick))
        holder.grid.layoutManager = GridLayoutManager(parent.context, 3)
        holder.grid.adapter = holder.cards
        return holder
    }

    override fun onBindViewHolder(holder: CatHolder, item: CatList) {
        val inflater = LayoutInflater.from(holder.itemView.context)
        // Old name views are dropped so repeated binds do not pile up duplicates.
        holder.names.removeAllViews()
        item.cats.forEachIndexed { index, cat ->
            val name = inflater.inflate(R.layout.item_find_cat_name, holder.names, false) as TextView
            name.text = cat.name
            name.setTypeface(null, if (index == item.selected) Typeface.BOLD else Typeface.NORMAL)
            // The listener captures this holder and item, so it rebinds them directly without
            // going through the outer list.
            name.setOnClickListener {
                item.selected = index
                onBindViewHolder(holder, item)
            }
            holder.names.addView(name)
        }
        // A selected index out of range, for example 3 with two categories, or an empty category
        // list, leaves the grid empty.
        holder.cards.dramas = item.cats.getOrNull(item.selected)?.rows.orEmpty()
        holder.cards.refresh()
    }
}
