package app.binder

import androidx.viewbinding.ViewBinding

/** A [binder.ItemBinder] whose rows are filled in [onBind]. */
abstract class ItemBinder : binder.ItemBinder() {
    final override fun bind(holder: ViewBinding, item: Any, position: Int) = onBind(holder, item, position)

    abstract fun onBind(viewBinding: ViewBinding, data: Any, position: Int)
}
