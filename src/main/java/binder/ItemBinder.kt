package binder

import androidx.recyclerview.widget.RecyclerView
import holder.ViewBindingHolder

/** Binds one kind of item to the view binding of its row; registered on a [feed.FeedAdapter]. */
abstract class ItemBinder {
    /** The adapter this binder is registered on; set by [feed.FeedAdapter.register]. */
    lateinit var ownerAdapter: RecyclerView.Adapter<*>

    abstract fun bind(holder: ViewBindingHolder, item: Any, position: Int)
}
