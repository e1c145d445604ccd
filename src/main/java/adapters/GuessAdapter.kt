package adapters

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenlator.R
import com.fenlator.mvc.home.bean.HomeInfoBean

/**
 * "Guess you like" titles: cover and name. listMode 100001 is the one-column list, 100002 the
 * three-column grid; fixedLightLine keeps the light text style whatever the theme.
 */
class GuessAdapter(layoutResId: Int, @JvmField val variant: Int) :
    BaseQuickAdapter<HomeInfoBean, BaseViewHolder>(layoutResId) {

    @JvmField var listMode = 100002
    @JvmField var fixedLightLine = false

    override fun convert(holder: BaseViewHolder, item: HomeInfoBean) {
        val cover = holder.getView<ImageView>(R.id.pic)
        Glide.with(cover).load(item.coverImgUrl).centerCrop().into(cover)
        holder.setText(R.id.guess_title, item.businessName.orEmpty())
        if (fixedLightLine) holder.setTextColor(R.id.guess_title, 0xFF222222.toInt())
    }
}
