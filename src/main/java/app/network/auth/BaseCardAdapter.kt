package app.network.auth

import adapter.BaseItemAdapter
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import model.CommentItem

/**
 * A list of comment cards on one row layout: the subclass binds each row, names the child views
 * whose clicks it handles in [onItemChildClick], and observes its view model's results once it is
 * given a lifecycle owner.
 */
abstract class BaseCardAdapter(layoutResId: Int) : BaseItemAdapter<CommentItem, BaseViewHolder>(layoutResId) {

    init {
        registerClickViews()
        setOnItemChildClickListener { _, view, position -> onItemChildClick(this, view, position) }
    }

    final override fun convert(holder: BaseViewHolder, item: CommentItem) = bindItem(holder, item)

    abstract fun bindItem(helper: BaseViewHolder, item: Any)

    abstract fun registerClickViews()

    abstract fun bindLifecycle(owner: LifecycleOwner?)

    abstract fun onItemChildClick(adapter: BaseItemAdapter<*, *>, view: View, position: Int)
}
