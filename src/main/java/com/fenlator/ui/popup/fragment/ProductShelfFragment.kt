/*
 * Shows a horizontal shelf of products and lets a host push lists into it before or after its view
 * exists. A list set before the first view is kept in pendingProducts and applied at the end of
 * onViewCreated, once the adapter is built. Selection lives in each item's isSelected flag, so
 * deselectAll and getSelectedProduct read and change the adapter's items directly. The "more" view
 * is rechecked on every scroll, after each new list and on request through scheduleScrollCheck.
 * onDestroyView cancels the adapter's timers and drops the view references.
 */
package com.fenlator.ui.popup.fragment

import shelf.ProductShelfAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenlator.R
import com.fenlator.widget.view.NestRecyclerView
import app.order.Product

class ProductShelfFragment : Fragment() {

    private lateinit var progressBar: ProgressBar
    private var productRecyclerView: NestRecyclerView? = null
    private lateinit var productAdapter: ProductShelfAdapter
    private var moreView: View? = null

    private var isFirstLoad = true
    /**
     * Holds only the newest list passed in before the first view, because each early call
     * overwrites it.
     */
    private var pendingProducts: List<Product>? = null

    /** The shelf's adapter; null until a view was created. */
    val adapter: ProductShelfAdapter?
        get() = if (::productAdapter.isInitialized) productAdapter else null

    /**
     * Set from the "product_type" argument in onCreate, and read when the adapter is built, so
     * changing it later does not affect an existing adapter.
     */
    var productType: String? = null
    var onProductClick: ((Product) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When a bundle is present, its value replaces any productType set earlier, and becomes
        // null if the key is absent.
        arguments?.let { bundle ->
            productType = bundle.getString("product_type")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_product_shelf, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels every timer the adapter still holds so none keeps running once the view is gone;
        // the loop walks the keys by index through keyAt.
        if (::productAdapter.isInitialized) {
            val timers = productAdapter.getTimers()
            for (i in 0 until timers.size()) {
                timers[timers.keyAt(i)]?.cancel()
            }
        }
        // The fragment can outlive its view, so these references are cleared; productAdapter stays
        // until the next onViewCreated replaces it.
        productRecyclerView = null
        moreView = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressBar = view.findViewById(R.id.progress_bar)
        productRecyclerView = view.findViewById(R.id.product_shelf)
        moreView = view.findViewById(R.id.more)
        progressBar.visibility = View.GONE

        productRecyclerView!!.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false).apply {
                isItemPrefetchEnabled = true
                initialPrefetchItemCount = 6
            }

            // For example, "coin" gives 2, while "vip" or null gives 3.
            val tabType = when(productType) {
                "coin" -> 2
                else -> 3
            }

            productAdapter = ProductShelfAdapter(
                tabType,
                ProductShelfAdapter.Style.HORIZONTAL_SHELF
            ) { product ->
                onProductClick?.invoke(product)
            }

            adapter = productAdapter

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    updateMoreVisibility()
                }
            })

            setHasFixedSize(true)
            setItemViewCacheSize(10)
            isNestedScrollingEnabled = true
        }

        pendingProducts?.let {
            // Cleared before applying, so a later re-created view does not replay an old list.
            pendingProducts = null
            setProducts(it)
        }
    }

    fun setProducts(newList: List<Product>) {
        // Only the first view is buffered for: progressBar stays initialized after onDestroyView,
        // so later calls go straight to the existing adapter.
        if (!::progressBar.isInitialized) {
            pendingProducts = newList
            return
        }
        progressBar.visibility = View.GONE

        if (isFirstLoad) isFirstLoad = false

        if (::productAdapter.isInitialized) {
            // Resets the adapter's selected position before the new items replace the old ones.
            productAdapter.selectedPosition = -1
            productAdapter.setItems(newList)
            if (newList.isNotEmpty()) productAdapter.scrollTo(0)
        }

        // Posted so the check runs after the new items are laid out, since canScrollHorizontally
        // depends on layout.
        productRecyclerView?.post { updateMoreVisibility() }
    }

    fun deselectAll() {
        if (!::productAdapter.isInitialized) return
        val list = productAdapter.getItems()
        list.forEach { item ->
            item.isSelected = false
            // The position comes from indexOf, which is the first element equal to the item.
            productAdapter.notifyItemChanged(list.indexOf(item))
        }
    }

    /** Clears the shelf's selection, as the product handlers (VipPopupStateHandler) call it: [deselectAll]. */
    fun refresh() = deselectAll()

    /**
     * Returns the first item flagged as selected, or null when there is no adapter or nothing is
     * selected.
     */
    fun getSelectedProduct(): Product? {
        if (!::productAdapter.isInitialized) return null
        return productAdapter.getItems().firstOrNull { it.isSelected }
    }

    fun hasProducts(): Boolean {
        return if (::productAdapter.isInitialized) productAdapter.getItems().isNotEmpty() else false
    }

    fun scheduleScrollCheck() {
        // Does nothing when the fragment has no view.
        view?.post { updateMoreVisibility() }
    }

    /**
     * Example: with 5 items and room to scroll right, "more" is VISIBLE; at the right end it is
     * GONE, and it is always GONE with 3 or fewer items.
     */
    fun updateMoreVisibility() {
        val recycler = productRecyclerView ?: return
        val more = moreView ?: return

        val itemCount = if (::productAdapter.isInitialized) productAdapter.getItems().size else 0
        val hasMoreThan3 = itemCount > 3
        val canScrollRight = hasMoreThan3 && recycler.canScrollHorizontally(1)

        more.visibility = if (canScrollRight) View.VISIBLE else View.GONE
    }
}
