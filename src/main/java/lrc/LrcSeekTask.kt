package lrc

import top.lanrolia.common.lrcview.LrcView

/** Moves the lyrics view to the line of the given position, run on the view's thread. */
class LrcSeekTask(private val lrcView: LrcView, private val position: Long) : Runnable {
    override fun run() {
        lrcView.updateTime(position)
    }
}
