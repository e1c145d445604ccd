package adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** A one-layout list adapter: BaseQuickAdapter with the names the project's adapters read. */
abstract class BaseItemAdapter<T, VH : BaseViewHolder>(layoutResId: Int) : BaseQuickAdapter<T, VH>(layoutResId) {

    /** The rows as data holds them (a live view, so it stays right after setList); Java reads it as a field. */
    @JvmField
    val items: MutableList<T> = object : AbstractMutableList<T>() {
        override val size: Int get() = data.size
        override fun get(index: Int): T = data[index]
        override fun set(index: Int, element: T): T = data.set(index, element)
        override fun add(index: Int, element: T) = data.add(index, element)
        override fun removeAt(index: Int): T = data.removeAt(index)
    }

    fun getAdapterContext(): Context = context
}
