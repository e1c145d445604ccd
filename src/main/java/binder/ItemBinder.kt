package binder

import holder.ViewBindingHolder

/** Binds one kind of item to the view binding of its row; registered on a [feed.FeedAdapter]. */
abstract class ItemBinder {
    abstract fun bind(holder: ViewBindingHolder, item: Any, position: Int)
}
