// Kind 0 is a media3 lambda merged here and reaches the player's private members.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "UNCHECKED_CAST")

package app.action

import android.widget.TextView
import androidx.media3.common.Player
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.ExoPlayerImpl
import androidx.media3.exoplayer.video.VideoRendererEventListener
import app.dispatch2.SwitchCallback
import app.mediautil.PlatformUtil
import app.util.Preconditions
import com.fenlator.R
import com.fenlator.main.goods.waqu.WaquV2BuyCoinActivity

/**
 * Picks one of two jobs by kind, and both use duration. Kind 0 reports a rendered first frame to
 * the player's analytics collector. When that frame's output is the player's current video output,
 * it also sends listener event 26. Any other kind writes a valid-until string, built from the
 * formatted duration, into a TextView.
 */
class ViewTextTask(
    val target: Any?,
    val arg: Any?,
    val duration:Long,
    val kind:Int
    ) : Runnable {
  override fun run() {
    when (kind) {
      0 -> {
        val dispatcher = target as VideoRendererEventListener.EventDispatcher
        val ignored = PlatformUtil.level
        // The owning ExoPlayerImpl is read by reflection from the synthetic this$0 field of the
        // dispatcher's listener.
        var player = ExoPlayerImpl.ComponentListener::class.java.getDeclaredField("this\$0").apply { isAccessible = true }.get(dispatcher.listener) as ExoPlayerImpl
        var output = arg
          // Analytics gets every frame, whatever its output; only the listener event depends on
          // the check below.
          player.analyticsCollector.onRenderedFirstFrame(output!!, duration)
          // This is an identity check: event 26 is dispatched only when the output is the same
          // object as player.videoOutput.
          if (player.videoOutput === output) {
            val callback = SwitchCallback(8)
            player.listeners.sendEvent(26, callback as ListenerSet.Event<Player.Listener>)
          }
      }
      else -> {
        var textView = target as TextView
        var waquV2BuyCoinActivity = arg as WaquV2BuyCoinActivity
        // The formatted duration fills the placeholder of the activity's localized valid-time
        // string.
        textView.text = waquV2BuyCoinActivity.getString(
          R.string.waqu2_valid_time_to,
          Preconditions.formatTime(duration)
        )
      }
    }
  }
}
