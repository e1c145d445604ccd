/*
 * Builds every column row in code instead of from a layout. A row is a vertical LinearLayout
 * holding a header (bold title, change-batch text, "›") and a horizontally scrolling row of title
 * cards. convert finds these views again by their tags, shows or hides the two header actions from
 * the item's flags, sends their taps to columnActionHandler, and rebuilds the cards on every bind.
 */
package homecolumn

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import adapter.BaseItemAdapter
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenlator.R
import com.fenlator.mvc.home.bean.HomeColumnListBean
import com.fenlator.mvc.home.v2.HomeColumnActionListener
import com.fenlator.mvc.home.v3.HomeV3Adapter
import com.fenlator.utils.routeToPlayer

/**
 * The columns of the v2 home page: each a header (title, "change batch" and "more" where the
 * column offers them) and its titles in a row, each with its cover; a tapped title opens it.
 */
open class HomeColumnAdapter : BaseItemAdapter<HomeColumnListBean, BaseViewHolder>(0) {
    /** The page's child fragment manager. */
    @JvmField
    var fragmentManager: FragmentManager? = null

    /** Told of the header's "change batch" and "more" taps. */
    var columnActionHandler: HomeColumnActionListener? = null

    /** Replaces the columns shown. */
    fun submitList(list: List<HomeColumnListBean>) {
        setList(list)
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val context = parent.context
        // 12dp in pixels, e.g. density 3 gives 36px on the sides and 18px above and below.
        val padding = (12 * context.resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(padding, padding / 2, padding, padding / 2)
        }
        val header = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        // Width 0 with weight 1 lets the title take the remaining width, which pushes the batch
        // and more texts to the end.
        header.addView(TextView(context).apply { tag = TAG_TITLE; setTypeface(typeface, Typeface.BOLD) },
            LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        header.addView(TextView(context).apply { tag = TAG_BATCH; setText(R.string.column_change_batch); setPadding(padding, 0, 0, 0) })
        header.addView(TextView(context).apply { tag = TAG_MORE; text = "›"; setPadding(padding, 0, 0, 0) })
        root.addView(header)
        // Placed inside a HorizontalScrollView, so a column with more cards than fit the width
        // scrolls sideways.
        val row = LinearLayout(context).apply { tag = TAG_ITEMS; orientation = LinearLayout.HORIZONTAL }
        root.addView(HorizontalScrollView(context).apply { addView(row) })
        return createBaseViewHolder(root)
    }

    override fun convert(holder: BaseViewHolder, item: HomeColumnListBean) {
        val root = holder.itemView
        // A null title shows as empty text.
        root.findViewWithTag<TextView>(TAG_TITLE).text = item.title.orEmpty()
        root.findViewWithTag<View>(TAG_BATCH).apply {
            // Compares with true, so a null flag hides the action just as false does.
            visibility = if (item.isChangeBatch == true) View.VISIBLE else View.GONE
            // Listeners are set on each bind so they capture this row's current item. While no
            // handler is set, the tap does nothing.
            setOnClickListener { columnActionHandler?.onChangeBatch(item) }
        }
        root.findViewWithTag<View>(TAG_MORE).apply {
            visibility = if (item.isMore == true) View.VISIBLE else View.GONE
            setOnClickListener { columnActionHandler?.onMore(item) }
        }
        val row = root.findViewWithTag<LinearLayout>(TAG_ITEMS)
        // Holders are recycled, so the previous column's cards are removed before this column's
        // are added.
        row.removeAllViews()
        // 110dp per card, e.g. 220px at density 2.
        val cardWidth = (110 * root.resources.displayMetrics.density).toInt()
        for (media in item.data.orEmpty()) {
            // Each title as a card: its cover above its name.
            row.addView(HomeV3Adapter.card(row, cardWidth).apply {
                HomeV3Adapter.bindCard(this, media)
                // Opens the title from its business type and id.
                setOnClickListener { routeToPlayer(context, media.businessType, media.businessId) }
            })
        }
    }

    /**
     * findViewWithTag matches tags by equals and returns the first match in the row, so these
     * strings must differ from one another.
     */
    private companion object {
        const val TAG_TITLE = "home_column_title"
        const val TAG_BATCH = "home_column_batch"
        const val TAG_MORE = "home_column_more"
        const val TAG_ITEMS = "home_column_items"
    }
}
