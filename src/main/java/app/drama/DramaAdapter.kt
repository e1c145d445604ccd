/*
 * Binds short-drama items into a list of fixed-width cards that show a cover, a name and an
 * episode total. The card width is computed from the screen width when the first view holder is
 * created and is then set on the layout params of every holder. convert fills each holder from a
 * DramaBean, and the count covers only the data list.
 */
package app.drama

import android.text.Html
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import adapter.BaseItemAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenlator.R
import com.fenlator.mvp.model.bean.DramaBean
import com.fenlator.utils.ImageLoader
import kotlin.math.roundToInt

/**
 * 短剧列表适配器
 * 用来在列表里显示每个短剧的封面、名字和总集数
 */
class DramaAdapter(layoutResId: Int, spanCount: Int) : BaseItemAdapter<Any?, BaseViewHolder>(layoutResId) {

    /**
     * Card width in pixels. It stays 0 until initItemWidth succeeds, and while it is 0, holders
     * keep the layout params they were inflated with.
     */
    var itemWidth: Int = 0
    var widthInitialized = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // When display metrics are missing, the flag stays false, so each new holder tries again.
        if (!widthInitialized) {
            initItemWidth()
        }
        val holder = super.onCreateViewHolder(parent, viewType)
        if (itemWidth > 0) {
            holder.itemView.layoutParams = RecyclerView.LayoutParams(
                itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        return holder
    }

    /**
     * 根据屏幕宽度来计算每个卡片的宽度
     * 宽度为屏幕宽度的三分之一乘以2.6
     */
    fun initItemWidth() {
        val metrics = context.resources.displayMetrics
        if (metrics != null) {
            // For example, a 1080 px screen gives 360 * 2.6 = 936.0, which roundToInt then turns
            // into the Int width.
            val screenWidth3 = metrics.widthPixels / 3
            // The division is integer, so a 1000 px screen gives 333 * 2.6 = 865.8, rounded to
            // 866, about 87% of the screen.
            itemWidth = (screenWidth3 * 2.6).roundToInt()
            widthInitialized = true
        }
    }

    override fun convert(holder: BaseViewHolder, item: Any?) {
        // Every item must be a DramaBean; any other item, null included, fails this cast.
        val drama = item as DramaBean

        // 显示名字，支持HTML样式
        holder.setText(R.id.mSeriesName, Html.fromHtml(drama.name))
        // 显示总集数
        holder.setText(R.id.mSeriesNum, drama.total.toString())

        // 加载封面图
        val coverUrl = drama.coverImgUrl
        ImageLoader.loadImage(context, holder.getView<ImageView>(R.id.mImageView), coverUrl)
    }

    override fun getItemCount(): Int = data.size
}
