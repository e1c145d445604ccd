/*
 * Binds the end-of-list footer row from item_list_end_loading. A FooterItem state decides whether
 * the spinner or the message text is visible.
 */
package app.ui.binders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binder.ItemBinderBase
import com.fenlator.R

class ProgressItemBinder : ItemBinderBase() {
    /**
     * Views are looked up once when the holder is created and reused on every bind.
     */
    class ProgressViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val progressBar: ProgressBar = view.findViewById(R.id.pb)
        val messageView: TextView = view.findViewById(R.id.message_tv)
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        return ProgressViewHolder(inflater.inflate(R.layout.item_list_end_loading, parent, false))
    }

    override fun bind(holder: RecyclerView.ViewHolder, item: Any) {
        holder as ProgressViewHolder
        // The item must be a FooterItem; anything else throws ClassCastException.
        val progressState = item as FooterItem

        // Loading shows only the spinner, NoMore only the message. Any other state keeps the
        // visibility left by the holder's previous binding.
        when (progressState) {
            is FooterItem.Loading -> {
                holder.progressBar.visibility = View.VISIBLE
                holder.messageView.visibility = View.GONE
            }

            is FooterItem.NoMore -> {
                holder.progressBar.visibility = View.GONE
                holder.messageView.visibility = View.VISIBLE
            }

            else -> {}
        }
    }
}
