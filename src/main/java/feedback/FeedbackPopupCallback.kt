package feedback

import app.player.PlayBarListener
import com.fenlator.main.playing.PlayingActivity

/**
 * The player feedback popup's callback: it carries the player screen the popup was opened from
 * (read as host and target: the image picker and the customer-service view model are the
 * activity's).
 */
class FeedbackPopupCallback(activity: PlayingActivity) : PlayBarListener(activity)
