/*
 * Binds one Song from the playing queue to a row. The row is selected when the song equals the
 * controller's current song, and it shows the title and a formatted subtitle. An offline icon
 * appears when MediaUtils reports the file unavailable. The same availability flag enables or dims
 * the remove button. Both click listeners pass the song and its bound position to the actions
 * given at construction.
 */
package com.fenlator.main.playlist

import android.view.View
import adapter.ItemBinder
import music.Song
import androidx.core.content.ContextCompat
import app.text.TextFormatter
import com.fenlator.R
import com.fenlator.databinding.ItemCurrentPlaylistBinding
import com.fenlator.service.PlayerController
import com.fenlator.utils.MediaUtils

class CurrentPlaylistAdapter(
    private val playerService: PlayerController,
    val onPlay: PlayItemAction,
    val onRemove: DownloadItemAction
) : ItemBinder<Song, ItemCurrentPlaylistBinding>() {
    override fun onBind(viewBinding: ItemCurrentPlaylistBinding, item: Song, position: Int) {
        with(viewBinding) {
            val metadata = item.mediaMetadata

            // The current song is read once per bind, so the selected state changes only when the
            // row is bound again.
            val currentSong = playerService.currentSong.value
            val isPlaying = currentSong == item

            root.isSelected = isPlaying
            root.setOnClickListener { onPlay(item, position) }

            tvTitle.text = metadata.title
            tvSubtitle.text = " · " + TextFormatter.format(metadata.subtitle)

            val fileAvailable = MediaUtils.isFileAvailable(metadata)
            ivAvailability.run {
                visibility = if (fileAvailable) View.GONE else View.VISIBLE
                setImageResource(R.drawable.ic_offline)
                contentDescription = context.getString(R.string.offline_indicator)
                setColorFilter(ContextCompat.getColor(context, R.color.icon_secondary))
            }
            btnUpload.setOnClickListener { onRemove(item, position) }
            btnUpload.isEnabled = fileAvailable
            // A disabled button is dimmed to 0.38 alpha so it looks inactive.
            btnUpload.alpha = if (btnUpload.isEnabled) 1f else 0.38f
            btnUpload.contentDescription = if (btnUpload.isEnabled) {
                btnUpload.context.getString(R.string.remove)
            } else {
                btnUpload.context.getString(R.string.remove_disabled)
            }
        }
    }
}
