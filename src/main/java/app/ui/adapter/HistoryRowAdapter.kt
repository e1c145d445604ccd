package app.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import com.fenlator.mvc.mine.home.HistoryActionListener
import com.fenlator.mvc.mine.home.HistoryFragment

/** The list of the history rows that these actions belong to. */
internal val HistoryFragment.ClickProxy.adapter: RecyclerView.Adapter<*>
    get() = (this as HistoryActionListener).adapter
