/*
 * Each banner page is a plain ImageView built in code that fills the page and crops its image to
 * it. bindData loads the banner's imgUrl into the view with Glide and sets the title as the
 * description.
 */
package homebanner

import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.fenlator.mvc.home.bean.BannerDataBean
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

/** The pages of the home banner: each banner's image, filling the page. */
class HomeBannerAdapter : BaseBannerAdapter<BannerDataBean>() {
    /**
     * No layout resource is used, because onCreateViewHolder builds the view itself.
     */
    override fun getLayoutId(viewType: Int): Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<BannerDataBean> =
        BaseViewHolder(ImageView(parent.context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        })

    override fun bindData(holder: BaseViewHolder<BannerDataBean>, data: BannerDataBean, position: Int, pageSize: Int) {
        val image = holder.itemView as ImageView
        // Accessibility services read the banner's title from here.
        image.contentDescription = data.title
        Glide.with(image).load(data.imgUrl).into(image)
    }
}
