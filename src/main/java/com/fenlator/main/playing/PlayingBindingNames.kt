package com.fenlator.main.playing

import android.graphics.Bitmap
import android.view.ViewGroup
import android.widget.ImageView
import com.fenlator.databinding.ActivityPlayingBinding
import com.fenlator.main.playing.artwork.PlayerArtworkView

/** The names CoverBitmapHandler reads the playing screen's views by. */
internal val ActivityPlayingBinding.coverView: PlayerArtworkView get() = artworkView

/** The whole player page, searched for the tagged info covers as PlayerStateHandler does. */
internal val ActivityPlayingBinding.playerContent: ViewGroup get() = root

internal val ActivityPlayingBinding.ivBackground: ImageView get() = backgroundImage

/** The cover shown by the artwork view; setting it is [PlayerArtworkView.setCoverBitmap]. */
internal var PlayerArtworkView.coverBitmap: Bitmap?
    get() = vinyl.poster
    set(value) {
        if (value != null) setCoverBitmap(value)
    }
