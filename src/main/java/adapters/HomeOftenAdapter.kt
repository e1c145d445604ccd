/*
 * Binds each HomeInfoBean to an item_theme_v2 row; the cover and title are registered so that taps
 * on them reach the adapter's item-child click listener.
 */
package adapters

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenlator.R
import com.fenlator.mvc.home.bean.HomeInfoBean

/** The "often listened" rows of a home page: cover, name and synopsis; the row is clickable. */
class HomeOftenAdapter : BaseQuickAdapter<HomeInfoBean, BaseViewHolder>(R.layout.item_theme_v2) {

    init {
        // The synopsis is not registered, so a tap on it sends no child click.
        addChildClickViewIds(R.id.theme_cover, R.id.theme_title)
    }

    override fun convert(holder: BaseViewHolder, item: HomeInfoBean) {
        val cover = holder.getView<ImageView>(R.id.theme_cover)
        Glide.with(cover).load(item.coverImgUrl).centerCrop().into(cover)
        holder.setText(R.id.theme_title, item.businessName.orEmpty())
        // A null synopsis shows as empty text.
        holder.setText(R.id.theme_desc, item.synopsis.orEmpty())
    }
}
