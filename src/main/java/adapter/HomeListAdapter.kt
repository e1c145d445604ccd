package adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenlator.R
import com.fenlator.mvc.home.bean.HomeInfoBean

/**
 * Rows of a column's "more" list: cover, name, synopsis and, when [showBusinessTypeTag] is on, the
 * kind of title (drama, book, comic). A tap on a row goes to [mClickListener] with its position.
 */
class HomeListAdapter(layoutResId: Int) : BaseItemAdapter<HomeInfoBean, BaseViewHolder>(layoutResId) {
    var showBusinessTypeTag = false

    /** Whether an empty list shows the empty view. */
    var showEmptyState: Boolean
        get() = isUseEmpty
        set(value) {
            isUseEmpty = value
        }

    var mClickListener: OnItemChildClickListener? = null

    override fun convert(holder: BaseViewHolder, item: HomeInfoBean) {
        val cover = holder.getView<ImageView>(R.id.cover_image)
        Glide.with(cover).load(item.coverImgUrl).centerCrop().into(cover)
        holder.setText(R.id.item_title, item.businessName.orEmpty())
        holder.setText(R.id.item_subtitle, item.synopsis.orEmpty())
        val tag = holder.getView<TextView>(R.id.item_tag)
        val tagRes = when (item.businessType) {
            1 -> R.string.tab_drama
            2 -> R.string.tab_book
            3 -> R.string.tab_comic
            else -> 0
        }
        tag.visibility = if (showBusinessTypeTag && tagRes != 0) View.VISIBLE else View.GONE
        if (tagRes != 0) tag.setText(tagRes)
        holder.itemView.setOnClickListener { view ->
            val position = holder.bindingAdapterPosition
            if (position != -1) mClickListener?.onItemChildClick(this, view, position)
        }
    }
}
