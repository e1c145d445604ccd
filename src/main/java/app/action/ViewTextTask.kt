package app.action

import android.widget.TextView
import app.dispatch2.SwitchCallback
import app.mediautil.PlatformUtil
import app.util.Preconditions
import com.fenlator.R
import com.fenlator.main.goods.waqu.WaquV2BuyCoinActivity

/**
 * Kind 0 reports a timed output to the player. Any other kind writes a valid-until label into the
 * TextView.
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
        val dispatcher = target as SendMessageContinuation
        val ignored = PlatformUtil.level
        var player = dispatcher.listener.`this$0`
        var output = arg
          player.r.onTimedOutput(duration, output)
          // This is an identity check: event 26 is dispatched only when the output is the same
          // object as player.O.
          if (player.O === output) {
            val callback = SwitchCallback(8)
            player.l.dispatch(26, callback)
          }
      }
      else -> {
        var textView = target as TextView
        var waquV2BuyCoinActivity = arg as WaquV2BuyCoinActivity
        // The duration is formatted and inserted into the string resource.
        textView.text = waquV2BuyCoinActivity.getString(
          R.string.waqu2_valid_time_to,
          Preconditions.formatTime(duration)
        )
      }
    }
  }
}
