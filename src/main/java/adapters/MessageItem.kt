/*
 * bindData runs for each page the banner shows: it sets the title text, then loads coverImg with
 * Glide, cropped to fill the view.
 */
package adapters

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.fenlator.R
import com.fenlator.mvc.discover.notice.NoticePopup
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

/** Pages of the start-up notice popup: a notice's cover image and its title. */
class MessageItem : BaseBannerAdapter<NoticePopup>() {
    override fun getLayoutId(viewType: Int): Int = R.layout.item_notice_banner

    override fun bindData(holder: BaseViewHolder<NoticePopup>, data: NoticePopup, position: Int, pageSize: Int) {
        // The title goes in as given; if it is null, the view shows empty text.
        holder.findViewById<TextView>(R.id.notice_banner_title).text = data.title
        val cover = holder.findViewById<ImageView>(R.id.notice_banner_cover)
        Glide.with(cover).load(data.coverImg).centerCrop().into(cover)
    }
}
