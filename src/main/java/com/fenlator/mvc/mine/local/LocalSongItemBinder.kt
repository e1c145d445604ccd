/*
 * Binds a SongEntity to a local song row. Taps on the row and on the more button call host.onPlay
 * and host.onMore with the song and its position.
 */
package com.fenlator.mvc.mine.local

import adapter.ItemBinder
import com.fenlator.databinding.ItemLocalSongBinding
import app.offline.entity.SongEntity

class LocalSongItemBinder(val host: LocalSongCallbacks) : ItemBinder<SongEntity, ItemLocalSongBinding>() {

    override fun bindViewHolder(viewBinding: ItemLocalSongBinding, data: SongEntity, position: Int) {
        viewBinding.root.setOnClickListener { host.onPlay(data, position) }
        viewBinding.tvMore.setOnClickListener { host.onMore(data, position) }
        viewBinding.tvTitle.text = data.title

        val artist = data.artist
        val album = data.album
        // Empty or null parts are dropped. An artist alone gives just the artist, and both give
        // "artist - album".
        val subtitle = when {
            artist.isNullOrEmpty() && album.isNullOrEmpty() -> ""
            artist.isNullOrEmpty() -> album
            album.isNullOrEmpty() -> artist
            else -> "$artist - $album"
        }
        viewBinding.tvSubtitle.text = subtitle
    }
}
