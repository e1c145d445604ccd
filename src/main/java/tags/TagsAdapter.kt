package tags

import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * A row of label chips: each label is one small text. With [isSelectable] a tapped chip shows as
 * selected; [emptyViewEnable] shows the adapter's empty view when there are no labels; with
 * [isCompact] (wide layouts' label grid) each chip is drawn smaller on its next bind.
 */
class TagsAdapter : BaseQuickAdapter<String, BaseViewHolder>(0) {
    var isSelectable = false

    var isCompact = false

    var emptyViewEnable: Boolean
        get() = isUseEmpty
        set(value) {
            isUseEmpty = value
        }

    private var selectedPosition = -1

    fun setItems(items: List<String>?) = setList(items)

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = TextView(parent.context)
        val density = parent.resources.displayMetrics.density
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
        view.gravity = Gravity.CENTER
        view.setSingleLine(true)
        view.setPadding((6 * density).toInt(), (2 * density).toInt(), (6 * density).toInt(), (2 * density).toInt())
        // A light chip of its own, so the label reads on a dark header as on a white page.
        view.setBackgroundResource(com.fenlator.R.drawable.bg_media_detail_chip)
        return createBaseViewHolder(view)
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        val view = holder.itemView as TextView
        view.text = item
        if (isCompact) {
            val density = view.resources.displayMetrics.density
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            view.setPadding((4 * density).toInt(), (1 * density).toInt(), (4 * density).toInt(), (1 * density).toInt())
        }
        val position = holder.bindingAdapterPosition
        view.isSelected = isSelectable && position == selectedPosition
        view.setOnClickListener {
            if (isSelectable) {
                val previous = selectedPosition
                selectedPosition = holder.bindingAdapterPosition
                if (previous >= 0) notifyItemChanged(previous)
                notifyItemChanged(selectedPosition)
            }
            setOnItemClick(it, holder.bindingAdapterPosition)
        }
    }

    /** Registers [viewId] as a clickable child view of each chip. */
    fun selectTag(viewId: Int) = addChildClickViewIds(viewId)

    /** Whether the empty view shows when there are no labels (as [emptyViewEnable]). */
    var expanded: Boolean
        get() = isUseEmpty
        set(value) {
            isUseEmpty = value
        }

    /** Shows [tags] in place of the labels before. */
    fun setTags(tags: List<String>?) = setList(tags)

    /** The chips' child-click listener (as [setOnItemChildClickListener]). */
    var listener: com.chad.library.adapter.base.listener.OnItemChildClickListener?
        get() = getOnItemChildClickListener()
        set(value) = setOnItemChildClickListener(value)
}
