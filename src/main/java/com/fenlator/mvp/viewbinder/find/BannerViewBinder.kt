/*
 * Binds a list item of banners to a BannerViewPager. onCreateViewHolder sets up the page adapter
 * and a page-change callback once per holder, and onBindViewHolder hands each item's banners to
 * the pager. The holder exposes its background view and pager, and select lets a posted task move
 * the pager to a page.
 */
package com.fenlator.mvp.viewbinder.find

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.dispatch2.DispatchRunnable
import com.drakeet.multitype.ItemViewBinder
import com.fenlator.R
import com.fenlator.main.SettingsCallbackListener
import com.fenlator.mvp.model.bean.Banner
import com.fenlator.utils.ImageLoader
import com.zhpan.bannerview.BannerViewPager
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

/**
 * The find page's banner row: a paging banner of [BannerItem.banners]. A tap on a page hands its
 * banner to [onBannerClick]; a page that comes into view is handed to [onBannerSelected], and its
 * bgColor, when set, tints the row behind the banner.
 */
class BannerViewBinder(
    @JvmField val onBannerClick: (Banner) -> Unit,
    @JvmField val onBannerSelected: (Banner) -> Unit,
) : ItemViewBinder<BannerViewBinder.BannerItem, BannerViewBinder.BannerHolder>() {

    data class BannerItem(val banners: List<Banner>)

    class BannerHolder(view: View) : RecyclerView.ViewHolder(view), FindBannerBinder.BannerHolder {
        val background: View = view.findViewById(R.id.find_banner_bg)
        val pager: BannerViewPager<Banner> = view.findViewById(R.id.find_banner_pager)

        fun applyBgColor(color: Int) = updateBgColor(color)

        /**
         * Colours the background view behind the pager, and applyBgColor routes here too.
         */
        fun updateBgColor(color: Int) {
            background.setBackgroundColor(color)
        }

        override fun select(index: Int) {
            pager.setCurrentItem(index)
        }
    }

    /** One banner page: its picture. */
    class PageAdapter : BaseBannerAdapter<Banner>() {
        override fun getLayoutId(viewType: Int): Int = R.layout.item_find_banner_page

        /**
         * Only the picture is bound; position and pageSize are not read.
         */
        override fun bindData(holder: BaseViewHolder<Banner>, data: Banner, position: Int, pageSize: Int) {
            val image = holder.findViewById<ImageView>(R.id.banner_image)
            ImageLoader.loadImage(image.context, image, data.imgUrl)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BannerHolder {
        val holder = BannerHolder(inflater.inflate(R.layout.item_find_banner, parent, false))
        holder.pager.setAdapter(PageAdapter())
        // Registered once per holder, so a recycled holder keeps one callback that reads whatever
        // data the pager holds now.
        holder.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // A position outside the pager's data, or no data at all, is ignored.
                val banner = holder.pager.data?.getOrNull(position) ?: return
                onBannerSelected(banner)
                if (banner.bgColor != null) {
                    // A DispatchRunnable with the holder and banner is posted to the row's queue,
                    // so it runs after this callback returns; a banner without bgColor posts
                    // nothing.
                    holder.itemView.post(DispatchRunnable(holder, 12, banner))
                }
            }
        })
        return holder
    }

    override fun onBindViewHolder(holder: BannerHolder, item: BannerItem) {
        // A copy of the banners is shared by the page click listener and the pager.
        val banners = ArrayList(item.banners)
        holder.pager.setOnPageClickListener(SettingsCallbackListener(banners, 0, this))
        holder.pager.create(banners)
    }
}
