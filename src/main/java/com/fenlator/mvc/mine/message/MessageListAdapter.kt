package com.fenlator.mvc.mine.message

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenlator.R

/** Name, text and time rows, shared by the interaction and station message pages. */
class MessageListAdapter<T>(
    private val bind: (T) -> Triple<String?, String?, String?>,
    private val onClick: (T) -> Unit
) : RecyclerView.Adapter<MessageListAdapter.Holder>() {

    var items: List<T> = emptyList()
        private set

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.message_item_name)
        val content: TextView = view.findViewById(R.id.message_item_content)
        val time: TextView = view.findViewById(R.id.message_item_time)
    }

    fun setItems(list: List<T>) {
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_mine_message, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val (name, content, time) = bind(item)
        holder.name.text = name ?: ""
        holder.content.text = content ?: ""
        holder.time.text = time ?: ""
        holder.itemView.setOnClickListener { onClick(item) }
    }
}
