/*
 * CarouselAdapter is a RecyclerView adapter for a carousel that can loop. In looping mode the item
 * list already contains padding copies around the real pages. Items are bound at their raw adapter
 * position. Taps are reported through wrapPosition, so listeners receive the index of the real
 * page. Views come from the page binder or, without one, from a bare ImageView. The models,
 * indicatorBinder and itemClickListener properties give a pager's set-up access to this same
 * state.
 */
package ui.carousel

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import binder.ItemBinder
import com.fenlator.mvc.category.TitleSearchItemClickListener

class CarouselAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = ArrayList<Any>()
    var category: TitleSearchItemClickListener? = null
    var binder: CarouselPageBinder<View>? = null
    var looping: Boolean = true

    // In looping mode the list holds two extra items on each side; map the adapter position to the real index
    fun wrapPosition(position: Int): Int {
        if (!looping) return position

        return when (items.size) {
            1 -> 0
            else -> {
                val count = items.size - 4
                (position - 2).rem(count).let { pos -> if (pos < 0) pos + count else pos }
            }
        }
    }

    override fun getItemCount() = items.size

    /**
     * With a binder set, every position uses view type 0. Otherwise the framework default is used.
     */
    override fun getItemViewType(position: Int): Int {
        binder?.let {
            wrapPosition(position)
            return 0
        }
        return super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val carouselHolder = holder as CarouselHolder
        val item = items[position]

        // The item at the raw position is bound, padding copies included. Without a binder nothing
        // is bound.
        binder?.let {
            wrapPosition(position)
            it.bind(carouselHolder.view, item)
            return
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val carouselHolder = holder as CarouselHolder

        // Only full rebinds, with no payloads, reach the normal bind. A partial update with
        // payloads leaves the view as it is.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(carouselHolder, position, payloads)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // The holder's position is read at tap time rather than captured at creation, so the index
        // stays right after the view is recycled.
        with(binder?.createView(parent) ?: ImageView(parent.context)) {
            CarouselHolder(this).let {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // 接管点击事件
                setOnClickListener { _ ->
                    category?.onItemClick(wrapPosition(it.bindingAdapterPosition))
                }
                return it
            }
        }
    }

    class CarouselHolder(val view: View) : RecyclerView.ViewHolder(view)

    /** The pages shown, padding copies included, as the pager's set-up names them. */
    val models: ArrayList<Any>
        get() = items

    /** The indicator style the pager was given, or the default one. */
    var indicatorBinder: Any? = null

    /** Told of page taps: the title search's listener, which [category] holds. */
    var itemClickListener: com.bl.lib.viewpager2.ItemClickListener?
        get() = category
        set(value) {
            // A listener of any other type is dropped, leaving category null.
            category = value as? TitleSearchItemClickListener
        }

    companion object {
        /**
         * Items match when the strings are equal. Contents match whenever both are the same class,
         * which two Strings always are.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<String>() {
            override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem

            override fun areContentsTheSame(oldItem: String, newItem: String) =
                oldItem.javaClass == newItem.javaClass
        }
    }
}
