/*
 * Fills a playlist row: tapping the row passes the item to the controller's play method, and the
 * cover image is loaded with 4dp rounded corners. With hideSource set to true, the description
 * shows only the track count and the more button is hidden. When hideSource is false, the
 * creator's nickname is added to the description and the button is shown.
 */
package playlist

import android.view.View
import binder.ItemBinder
import com.fenlator.R
import com.fenlator.databinding.ItemUserPlaylistBinding
import com.fenlator.ui.popup.PopupClickListener2
import com.fenlator.utils.RoundedCornersConfig
import util.DensityUtils
import app.media2.DataItem
import playback.PlaybackController
import top.lanrolia.common.ext.loadRoundedImage
import holder.ViewBindingHolder

class PlaylistItemBinder(val controller: PlaybackController) : ItemBinder() {

    /**
     * Fixed to true, which selects the track-count-only description and hides the more button.
     */
    val hideSource: Boolean = true

    override fun bind(holder: ViewBindingHolder, item: Any, position: Int) {
        val binding = holder as ItemUserPlaylistBinding
        // Any item that is not a DataItem throws ClassCastException here.
        val data = item as DataItem
        binding.root.setOnClickListener {
            controller.play(data)
        }
        //加载封面图
        binding.ivCover.loadRoundedImage(data.coverUrl, RoundedCornersConfig(DensityUtils.dp2px(4f)))
        //设置播放列表名
        binding.tvName.text = data.name

        //描述内容显示逻辑
        val desc = if (hideSource) {
            binding.root.context.getString(R.string.item_dj_desc, data.trackCount)
        } else {
            val dj = data.creator
            binding.root.context.getString(R.string.playlist_item_desc, data.trackCount, dj.nickname)
        }
        //设置描述内容
        binding.tvDesc.text = desc

        //更多（三点）按钮理
        with(binding.btnMore) {
            visibility = if (hideSource) View.GONE else View.VISIBLE

            // The listener is attached even while the button is GONE.
            setOnClickListener(PopupClickListener2(this@PlaylistItemBinder, data))
        }
    }
}
