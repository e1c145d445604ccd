package app.track

import android.annotation.SuppressLint
import app.filter.ActionClickListener
import app.media2.PlaylistSongItem
import app.ui.adapter.ItemClickListener
import binder.ItemBinder
import com.fenlator.R
import com.fenlator.databinding.ItemPlaylistSongBinding
import com.fenlator.mvc.discover.playlist.detail.SongItemClickListener
import com.fenlator.utils.CountFormatter
import common.CoroutineScopes
import holder.ViewBindingHolder

/**
 * Binds one track row of a song list. A tap on the row goes to [listener]; the more button opens
 * the song menu without the remove entry.
 */
internal class TrackActionListener(val listener: SongItemClickListener) : ItemBinder() {

    @SuppressLint("SetTextI18n")
    override fun bind(holder: ViewBindingHolder, item: Any, position: Int) {
        val binding = holder as ItemPlaylistSongBinding
        val song = item as PlaylistSongItem
        // Kind 1 makes ItemClickListener call listener.onItemClick; action 2 opens the menu.
        binding.root.setOnClickListener(ItemClickListener(this, song, position, 1))
        binding.ivMore.setOnClickListener(ActionClickListener(this, song, position, 2))
        binding.tvIndex.text = "${position + 1}"
        binding.tvTitle.text = song.title
        binding.tvFee.text = when (song.feeType) {
            1 -> "VIP"
            2 -> "SVIP"
            else -> binding.root.context.getString(R.string.song_quality)
        }
        binding.tvDuration.text = CoroutineScopes.formatDuration(song.duration)
        binding.tvPlayCount.text = CountFormatter.formatCount(song.playCount)
    }
}
