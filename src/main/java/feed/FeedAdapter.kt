/*
 * Shows a list of mixed row kinds by pairing each registered item class with a binder and a view
 * binding class. Registration order sets the view types. getItemViewType returns the index of the
 * first entry whose item class accepts the item. onCreateViewHolder calls that entry's static
 * inflate method by reflection, and onBindViewHolder hands the binding, the item and its position
 * to the entry's binder. Every kind must be registered before its items are shown.
 */
package feed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import binder.ItemBinder
import kotlin.reflect.KClass

/**
 * List adapter of several row kinds: each item class is registered with the binder that fills its
 * row and the view binding class the row is inflated from.
 */
open class FeedAdapter<T> : RecyclerView.Adapter<FeedAdapter.Holder>() {

    /**
     * Holds the whole binding, not just its root, so the binder can reach the row's typed views.
     */
    class Holder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    private class Entry(val binder: ItemBinder, val bindingClass: Class<*>, val itemClass: Class<*>)

    /**
     * An entry's index is its view type, so entries are only appended. When item classes overlap,
     * the earlier entry wins: a class registered before its subclass catches the subclass's items
     * too.
     */
    private val entries = ArrayList<Entry>()

    var items: List<T> = emptyList()
        private set

    fun register(binder: ItemBinder, bindingClass: KClass<out ViewBinding>, itemClass: KClass<*>) {
        // Gives the binder a reference to this adapter before any row is bound.
        binder.ownerAdapter = this
        entries.add(Entry(binder, bindingClass.java, itemClass.java))
    }

    fun addBinder(binder: ItemBinder, bindingClass: KClass<out ViewBinding>, itemClass: KClass<*>) =
        register(binder, bindingClass, itemClass)

    fun bind(binder: ItemBinder, bindingClass: KClass<out ViewBinding>, itemClass: KClass<*>) =
        register(binder, bindingClass, itemClass)

    fun bindItem(binder: ItemBinder, bindingClass: KClass<out ViewBinding>, itemClass: KClass<*>) =
        register(binder, bindingClass, itemClass)

    fun setItems(list: List<T>) {
        // Copies the caller's list, so later changes to that list never alter the rows behind the
        // RecyclerView's back; the full refresh follows.
        items = ArrayList(list)
        notifyDataSetChanged()
    }

    fun setList(list: List<T>) = setItems(list)

    fun setData(list: List<T>) = setItems(list)

    fun submit(list: List<T>) = setItems(list)

    fun refresh(list: List<T>) = setItems(list)

    fun update(index: Int, item: T) {
        // Builds a new list on each edit instead of mutating the current one. An index outside 0
        // until size throws IndexOutOfBoundsException.
        items = items.toMutableList().also { it[index] = item }
        notifyItemChanged(index)
    }

    fun removeItem(index: Int) {
        items = items.toMutableList().also { it.removeAt(index) }
        notifyItemRemoved(index)
    }

    fun removeAt(index: Int) = removeItem(index)

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // Gives -1 when no entry's class accepts the item, and check then throws an
        // IllegalStateException naming the item.
        val type = entries.indexOfFirst { it.itemClass.isInstance(item) }
        check(type >= 0) { "No binder registered for $item" }
        return type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // Looks up the static inflate(LayoutInflater, ViewGroup, boolean) that generated view
        // binding classes have; invoke passes null as the receiver because the method is static.
        // The attach flag is false so the RecyclerView can attach the row itself.
        val inflate = entries[viewType].bindingClass.getMethod(
            "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
        )
        val binding = inflate.invoke(null, LayoutInflater.from(parent.context), parent, false) as ViewBinding
        return Holder(binding)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // The row's kind comes from its item: inside a ConcatAdapter the holder carries the outer
        // adapter's view type.
        entries[getItemViewType(position)].binder.bind(holder.binding, items[position] as Any, position)
    }
}
