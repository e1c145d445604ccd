package com.fenlator.customer.service.v3;

import android.media.MediaPlayer;

/**
 * Starts playback as soon as the media player reports it is prepared.
 */
public final class AlternatePlaybackStartListener implements MediaPlayer.OnPreparedListener {
    @Override
    public final void onPrepared(MediaPlayer mp) {
        mp.start();
    }
}
