package channelfactory

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.annotation.RequiresApi
import channels.ChannelSupport

/** Creates the media playback notification channel. */
@RequiresApi(Build.VERSION_CODES.O)
object ChannelFactory {
    /** Channels exist from API 26 on; creating one below that is refused. */
    @JvmStatic
    fun prepare() {
        check(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { "notification channels need API 26" }
    }

    /** The playback channel under [name], at low importance (no sound, no peeking). */
    @JvmStatic
    fun create(name: String): NotificationChannel =
        NotificationChannel(ChannelSupport.CHANNEL_ID, name, NotificationManager.IMPORTANCE_LOW)
}
