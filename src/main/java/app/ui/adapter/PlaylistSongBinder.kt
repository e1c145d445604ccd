/*
 * Fills one playlist song row with its index, title, fee label, duration and play count. It wires
 * the row and its more button to click listeners that call back into presenter.
 */
package app.ui.adapter

import android.annotation.SuppressLint
import androidx.viewbinding.ViewBinding
import binder.ItemBinder
import app.filter.ActionClickListener
import app.media2.PlaylistSongItem
import common.CoroutineScopes
import com.fenlator.R
import com.fenlator.databinding.ItemPlaylistSongBinding
import com.fenlator.mvc.discover.playlist.detail.SongItemClickListener
import com.fenlator.utils.CountFormatter

internal class PlaylistSongBinder(val presenter: SongItemClickListener) : ItemBinder() {

        @SuppressLint("SetTextI18n")
        override fun bind(holder: ViewBinding, item: Any, position: Int) {
            val binding = holder as ItemPlaylistSongBinding
            val entity = item as PlaylistSongItem

            // With kind 0, ItemClickListener casts this binder back and calls
            // presenter.onItemClick with this position and song.
            binding.root.setOnClickListener(ItemClickListener(this, entity, position, 0))
            // The more button uses ActionClickListener with kind 1 rather than the row listener.
            binding.ivMore.setOnClickListener(ActionClickListener(this, entity, position, 1))

            // Rows are numbered from 1, so position 0 shows "1".
            binding.tvIndex.text = "${position + 1}"
            binding.tvTitle.text = entity.title
            // 根据feeType设置SVIP标签
            when (entity.feeType) {
                1 -> binding.tvFee.text = "VIP"
                2 -> binding.tvFee.text = "SVIP"
                else -> binding.tvFee.text = binding.root.context.getString(R.string.song_quality)
            }
            // Duration and play count are formatted by the shared helpers, so the row shows their
            // output rather than raw numbers.
            binding.tvDuration.text = CoroutineScopes.formatDuration(entity.duration)
            binding.tvPlayCount.text = CountFormatter.formatCount(entity.playCount)
        }
    
    /** The row's click listener, which also holds the page. */
    val listener: SongItemClickListener
        get() = presenter
}
