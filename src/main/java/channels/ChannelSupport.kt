package channels

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.annotation.RequiresApi

/** The media playback notification channel ("fm_media_playback"): lookup and its settings. */
@RequiresApi(Build.VERSION_CODES.O)
object ChannelSupport {
    const val CHANNEL_ID = "fm_media_playback"

    /** The playback channel, or null while it has not been created. */
    @JvmStatic
    fun findChannel(manager: NotificationManager): NotificationChannel? = manager.getNotificationChannel(CHANNEL_ID)

    /** A playback channel makes no sound and no vibration (its notifications are silent). */
    @JvmStatic
    fun configure(channel: NotificationChannel) {
        channel.setSound(null, null)
        channel.enableVibration(false)
    }
}
