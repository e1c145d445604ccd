package adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenlator.R
import com.fenlator.mvc.home.bean.HomeInfoBean

/** Items of a home theme column (HomeThemeUnit2): cover and name; tablet picks the tablet layout's look. */
class HomeThemeAdapter(layoutResId: Int, @JvmField val variant: Int) :
    BaseQuickAdapter<HomeInfoBean, BaseViewHolder>(layoutResId) {

    @JvmField var tablet = false

    override fun convert(holder: BaseViewHolder, item: HomeInfoBean) {
        val cover = holder.getView<ImageView>(R.id.theme_cover)
        Glide.with(cover).load(item.coverImgUrl).centerCrop().into(cover)
        holder.setText(R.id.theme_title, item.businessName.orEmpty())
    }
}
