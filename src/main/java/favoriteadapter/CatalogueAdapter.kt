package favoriteadapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenlator.R
import com.fenlator.mvc.home.bean.HomeNavListBean

/** The business-type tabs of the favourites page; the selected tab gets the menu background, as in ListenFragment. */
class CatalogueAdapter : BaseQuickAdapter<HomeNavListBean, BaseViewHolder>(R.layout.item_nav) {
    override fun convert(holder: BaseViewHolder, item: HomeNavListBean) {
        holder.setText(R.id.textCategory, item.dictLabel)
        holder.setBackgroundResource(R.id.textCategory, if (item.isSelected) R.drawable.listen_bg_menu else R.drawable.listen_bg_card)
    }
}
