/*
 * Binds each item of a favourites folder to an item_listen row. The last-play line is always
 * hidden, and the checkbox shows only while the item asks for it.
 */
package favoriteadapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenlator.R
import com.fenlator.mvc.home.bean.HomeInfoBean
import com.fenlator.widget.view.ImageView

/** The items of a favourites folder: cover, name, synopsis and, in selection mode, a checkbox. */
class RecordAdapter : BaseQuickAdapter<HomeInfoBean, BaseViewHolder>(R.layout.item_listen) {
    init {
        // Taps on the row, the checkbox and the delete view go to the child click listener.
        addChildClickViewIds(R.id.ll_clickable_root, R.id.checkBox, R.id.tv_delete)
    }

    override fun convert(holder: BaseViewHolder, item: HomeInfoBean) {
        holder.getView<ImageView>(R.id.iv_cover).setDataSource(item.coverImgUrl)
        holder.setText(R.id.tv_name, item.businessName ?: "")
        holder.setText(R.id.tv_desc, item.synopsis ?: "")
        holder.setGone(R.id.ll_last_play, true)
        // Every bind sets both visibility and the tick, so a recycled row never keeps another
        // item's state.
        holder.setGone(R.id.checkBox, !item.isShowCheckBox)
        holder.getView<android.widget.CheckBox>(R.id.checkBox).isChecked = item.isSelected
    }
}
