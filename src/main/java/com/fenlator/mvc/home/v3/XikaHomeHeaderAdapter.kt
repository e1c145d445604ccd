package com.fenlator.mvc.home.v3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenlator.R

class XikaHomeHeaderAdapter(
    private val businessType: Int,
    private val onSearch: () -> Unit,
    private val onSign: () -> Unit,
    private val onActivityCenter: () -> Unit,
    private val onQuickAction: (Int) -> Unit
) : RecyclerView.Adapter<XikaHomeHeaderAdapter.Holder>() {

    /**
     * Always exactly one header row, bound the same way each time.
     */
    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_xika_home_header, parent, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind()
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind() {
            // homeMyDownloadsCard fires onActivityCenter, not onQuickAction with code 3.
            itemView.findViewById<View>(R.id.homeMyDownloadsCard).setOnClickListener { onActivityCenter() }
            itemView.findViewById<View>(R.id.homeSearchCard).setOnClickListener { onSearch() }
            itemView.findViewById<View>(R.id.homeSignCard).setOnClickListener { onSign() }
            // The quick sheet is hidden only when businessType is 2. Every other type shows it.
            itemView.findViewById<View>(R.id.homeProductQuickSheet).visibility =
                if (businessType == BUSINESS_TYPE_NOVEL) View.GONE else View.VISIBLE
            // onQuickAction receives codes 0 to 4 in this order, and callers map them by these
            // values.
            bindQuick(R.id.homeQuickHistory, "⏱", R.string.home_quick_history, 0)
            bindQuick(R.id.homeQuickUpdate, "↑", R.string.home_quick_update, 1)
            bindQuick(R.id.homeQuickCollection, "★", R.string.home_quick_collection, 2)
            bindQuick(R.id.homeQuickDownloads, "▣", R.string.xika_home_quick_downloads, 3)
            bindQuick(R.id.homeQuickHelp, "?", R.string.home_quick_help, 4)
        }

        private fun bindQuick(rootId: Int, icon: String, labelRes: Int, action: Int) {
            val root = itemView.findViewById<View>(rootId)
            // Each quick entry layout must contain iconText and labelText children, or this call
            // throws.
            root.findViewById<TextView>(R.id.iconText).text = icon
            root.findViewById<TextView>(R.id.labelText).setText(labelRes)
            root.setOnClickListener { onQuickAction(action) }
        }
    }

    /** Header clicks handed in from outside the row, as the row's own listeners do. */
    object HeaderClicks {
        /** The activity-centre card: runs the adapter's onActivityCenter. */
        fun onActivityCenterClick(adapter: XikaHomeHeaderAdapter, v: View?) = adapter.onActivityCenter()
    }

    /** Runs the quick entry with code [action] (0 to 4, as bindQuick numbers them). */
    fun performQuickAction(action: Int) = onQuickAction(action)

    private companion object {
        const val BUSINESS_TYPE_NOVEL = 2
    }

    /** The header's search card was tapped. */
    fun onSearchClick(view: View?) = onSearch()

    /** The header's sign-in card was tapped. */
    fun onSignClick(view: View?) = onSign()
}

/** A tap on the header's quick entry [action] (its code, 0 to 4) of [adapter]. */
internal fun onQuickActionClick(adapter: XikaHomeHeaderAdapter, action: Int, view: View) =
    adapter.performQuickAction(action)
