/*
 * Starts playback as soon as the media player reports it is prepared.
 */
package com.fenlator.customer.service.v3;

import android.media.MediaPlayer;

public final class PlaybackStartListener implements MediaPlayer.OnPreparedListener {
    @Override
    public final void onPrepared(MediaPlayer mp) {
        mp.start();
    }
}
