package listener

import com.fenlator.widget.PlayBar

/** The play bar's buy popup was closed: another may open, and the bar's resume position applies again. */
class PlayBarDismissListener(private val bar: PlayBar) : () -> Unit {
    override fun invoke() {
        bar.buyPopupShowing = false
        PlayBar.restoreResumePosition(bar)
    }
}
