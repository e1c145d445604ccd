/*
 * Binds a DataItem to a discover playlist row. It sizes the cover as a square of imageSize pixels,
 * loads the cover image with 6dp rounded corners, and shows the formatted play count and the name.
 * The row click is a ClickListener of type 0, which opens the playlist detail route with the
 * item's id.
 */
package app.ui2

import android.view.View
import adapter.ClickHandler
import app.media2.DataItem
import util.DensityUtils
import com.fenlator.databinding.ItemDiscoverPlaylistBinding
import com.fenlator.mvc.discover.playlist.square.PlaylistSquareFragment
import com.fenlator.utils.CountFormatter
import com.fenlator.utils.RoundedCornersConfig
import top.lanrolia.common.ext.loadRoundedImage

/**
 * 发现列表页面的歌单项绑定器
 * 处理歌单项的显示和交互逻辑
 */
class PlaylistItemBinder(
    val imageSize: Int,
    val source: PlaylistSquareFragment.ItemCallback
) : adapter.ItemBinder<DataItem, ItemDiscoverPlaylistBinding>() {

    /**
     * 绑定歌单数据到视图
     * 设置点击事件和图片加载
     */
    override fun onBind(
        viewBinding: ItemDiscoverPlaylistBinding,
        item: DataItem,
        position: Int
    ) {
        viewBinding.container.setOnClickListener(ClickListener(this, 0, item))
        // The action view is hidden on every bind, yet it is still given a click handler.
        viewBinding.actionView.visibility = View.GONE
        viewBinding.actionView.setOnClickListener(ClickHandler(this, item))

        // Width and height both take imageSize, so the cover is always square. Assigning
        // layoutParams back to the view is what makes the new size apply.
        val layoutParams = viewBinding.ivCover.layoutParams
        layoutParams.width = imageSize
        layoutParams.height = imageSize
        viewBinding.ivCover.layoutParams = layoutParams
        val coverRadius = DensityUtils.dpToPx(6f)
        viewBinding.ivCover.loadRoundedImage(item.coverUrl, RoundedCornersConfig(coverRadius))

        val countFormatted = CountFormatter.formatCount(item.playCount)
        viewBinding.tvPlayCount.text = countFormatted
        viewBinding.tvName.text = item.name
    }
}
