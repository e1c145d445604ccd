package com.fenlator.widget.view

import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.ui.binders.ActionClickListener

/**
 * A row of search keywords, one text each. A tap goes to ActionClickListener's keyword branch,
 * which opens the search for the tapped keyword through [itemClickListener].
 */
class KeywordAdapter(private val keywords: List<String>) : RecyclerView.Adapter<KeywordAdapter.KeywordViewHolder>() {

    /** The keywords searched and the page the search opens from; null: taps do nothing. */
    var itemClickListener: ItemClickListener? = null

    class ItemClickListener(val keywords: List<String>, val fragment: Fragment)

    class KeywordViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    /** The keyword index of an adapter position (one row per keyword). */
    fun toDataIndex(position: Int): Int = position

    override fun getItemCount(): Int = keywords.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KeywordViewHolder =
        KeywordViewHolder(TextView(parent.context))

    override fun onBindViewHolder(holder: KeywordViewHolder, position: Int) {
        holder.textView.text = keywords[toDataIndex(position)]
        holder.itemView.setOnClickListener(ActionClickListener(this, 14, holder))
    }
}
