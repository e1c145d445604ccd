package adapter

import androidx.viewbinding.ViewBinding

/**
 * A [binder.ItemBinder] for one item class and one row binding class: the row is filled in
 * [bindViewHolder], which hands over to [onBind] unless a binder overrides it.
 */
abstract class ItemBinder<T, VB : ViewBinding> : binder.ItemBinder() {
    @Suppress("UNCHECKED_CAST")
    final override fun bind(holder: ViewBinding, item: Any, position: Int) =
        bindViewHolder(holder as VB, item as T, position)

    open fun bindViewHolder(viewBinding: VB, data: T, position: Int) = onBind(viewBinding, data, position)

    open fun onBind(binding: VB, item: T, position: Int) {}
}
