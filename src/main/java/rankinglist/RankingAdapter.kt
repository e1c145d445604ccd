package rankinglist

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenlator.R
import com.fenlator.mvc.home.bean.HomeInfoBean

/**
 * The rows of the rankings page, inflated from [layoutResId]: rank, cover, title and a line of
 * detail, which is the play count in hot mode and the synopsis otherwise.
 */
class RankingAdapter(layoutResId: Int, val mode: Int) : BaseQuickAdapter<HomeInfoBean, BaseViewHolder>(layoutResId) {
    var isHotMode = false

    var childClickListener: OnItemChildClickListener?
        get() = getOnItemChildClickListener()
        set(value) = setOnItemChildClickListener(value)

    fun addChildClickViewId(viewId: Int) = addChildClickViewIds(viewId)

    /** Shows [list] in place of the rows shown now. */
    fun setData(list: List<HomeInfoBean>?) = setList(list)

    override fun convert(holder: BaseViewHolder, item: HomeInfoBean) {
        holder.setText(R.id.tv_sub_title, (holder.bindingAdapterPosition + 1).toString())
        holder.setText(R.id.tv_title, item.businessName.orEmpty())
        holder.setText(R.id.tv_desc, if (isHotMode) (item.playNum ?: 0).toString() else item.synopsis.orEmpty())
        Glide.with(holder.itemView).load(item.coverImgUrl).into(holder.getView<ImageView>(R.id.iv_cover))
    }
}
