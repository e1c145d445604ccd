package helpers

import com.fenlator.widget.game.LuckyView

/** The raffle popup's draw-start listener (RafflePopup hands it to its LuckyView as kind 9). */
class AppendHelper(@JvmField val kind: Int) : LuckyView.OnLuckStartListener
