/*
 * One layout serves every view type; bindData loads each banner's image URL through Glide into
 * that layout's image view.
 */
package banner

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.fenlator.R
import com.fenlator.mvc.home.bean.BannerDataBean
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

/** Pages of the home banner: each banner's image, filling the page. */
class BannerImageAdapter : BaseBannerAdapter<BannerDataBean>() {
    override fun getLayoutId(viewType: Int): Int = R.layout.adapter_home_banner

    override fun bindData(holder: BaseViewHolder<BannerDataBean>, data: BannerDataBean, position: Int, pageSize: Int) {
        val image = holder.findViewById<ImageView>(R.id.banner_image)
        // centerCrop scales the image to cover the whole view and trims whatever overflows.
        Glide.with(image).load(data.imgUrl).centerCrop().into(image)
    }
}
