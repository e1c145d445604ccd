package shelf

import android.os.CountDownTimer
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.order.Product
import com.fenlator.R

/**
 * The goods of a store shelf: a horizontal row in the buy popups, a grid on the VIP page. A tap
 * selects one item (the others lose their selection) and reports it. [spanCount] is the grid's
 * column count, or in a shelf its kind (2 coins, 3 VIP).
 */
class ProductShelfAdapter(
    val spanCount: Int,
    val style: Style,
    private val onProductSelected: (Product) -> Unit,
) : RecyclerView.Adapter<ProductShelfAdapter.Holder>() {

    enum class Style { HORIZONTAL_SHELF, COMPACT_GRID }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_name)
        val price: TextView = view.findViewById(R.id.tv_price)
        val originalPrice: TextView = view.findViewById(R.id.tv_original_price)
    }

    private val items = ArrayList<Product>()
    private val timers = SparseArray<CountDownTimer>()
    private var recyclerView: RecyclerView? = null

    /** Position of the selected item, -1 for none. */
    var selectedPosition = -1

    fun getItems(): List<Product> = items

    fun getTimers(): SparseArray<CountDownTimer> = timers

    fun setItems(list: List<Product>) {
        items.clear()
        items.addAll(list)
        selectedPosition = items.indexOfFirst { it.isSelected }
        notifyDataSetChanged()
    }

    fun scrollTo(position: Int) {
        recyclerView?.scrollToPosition(position)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_product_shelf, parent, false).apply {
            // A grid's cell takes its column's width; a shelf's item keeps the layout's own.
            if (style == Style.COMPACT_GRID) layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val product = items[position]
        holder.name.text = product.productName ?: product.goodsName
        holder.price.text = product.price
        val original = product.originalPrice
        holder.originalPrice.visibility = if (original.isNullOrEmpty() || original == product.price) View.GONE else View.VISIBLE
        holder.originalPrice.text = original
        holder.itemView.isSelected = product.isSelected
        holder.itemView.setOnClickListener {
            val index = holder.bindingAdapterPosition
            if (index == RecyclerView.NO_POSITION) return@setOnClickListener
            items.forEachIndexed { i, item -> item.isSelected = i == index }
            selectedPosition = index
            notifyDataSetChanged()
            onProductSelected(items[index])
        }
    }
}
