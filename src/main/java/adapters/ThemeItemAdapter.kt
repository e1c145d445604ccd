/*
 * Fills each row, in the layout the caller passes, from a HomeInfoBean; compact is read at bind
 * time, so a change reaches only rows bound afterwards.
 */
package adapters

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenlator.R
import com.fenlator.mvc.home.bean.HomeInfoBean

/** Rows of a home theme column: cover, name and, unless compact, the synopsis. */
class ThemeItemAdapter(layoutResId: Int) : BaseQuickAdapter<HomeInfoBean, BaseViewHolder>(layoutResId) {

    @JvmField var compact = false

    /** The same as [setList]. */
    fun setItems(items: List<HomeInfoBean>) = setList(items)

    override fun convert(holder: BaseViewHolder, item: HomeInfoBean) {
        val cover = holder.getView<ImageView>(R.id.theme_cover)
        Glide.with(cover).load(item.coverImgUrl).centerCrop().into(cover)
        holder.setText(R.id.theme_title, item.businessName.orEmpty())
        // This runs on every bind so that a reused row takes the current compact state; the text
        // below is set even when the synopsis is hidden.
        holder.setGone(R.id.theme_desc, compact)
        holder.setText(R.id.theme_desc, item.synopsis.orEmpty())
    }
}
