package com.fenlator.mvc.comic.player

import android.view.View

/**
 * Posted on the controls panel once the reader's view is laid out. The tree doesn't hold the task
 * that was posted there; this one starts the reader full-screen: the panel hides (while the
 * fragment still shows the same view), and the status capsule and auto-scroll panel, which show
 * only while the controls are hidden, are brought up to date.
 */
class ControlsPanelTask(
    private val fragment: ComicPlayerFragment,
    private val root: View,
    private val controls: View,
) : Runnable {
    override fun run() {
        if (fragment.view !== root) return
        controls.visibility = View.GONE
        fragment.updateStatusVisibility()
        fragment.updateAutoScrollUi()
    }
}
