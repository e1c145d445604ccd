/*
 * Each event works out the target page again from the touch x over the seek bar width, so every
 * step follows the latest finger position.
 */
package com.fenlator.mvc.comic.player

import android.view.MotionEvent
import android.view.View
import kotlin.math.roundToInt

/**
 * SeekBar 触摸时把触点换算成页号：按下和拖动时更新页号指示和缩略图，
 * 松手后跳到目标页。
 */
internal class SeekBarTouchListener(
    private val playerFragment: ComicPlayerFragment
) : View.OnTouchListener {

    override fun onTouch(
        view: View,
        event: MotionEvent
    ): Boolean {

        val seekBar =
            playerFragment.binding.pageSeekBar

        val pageCount =
            playerFragment.getChapterPageCount()

        // Returns false before layout, or while the chapter has no pages, so the event passes on
        // unhandled.
        if (pageCount <= 0 ||
            seekBar.width <= 0
        ) {
            return false
        }

        val progress =
            (event.x / seekBar.width.toFloat()).coerceIn(
                0f,
                1f
            )

        // Maps the fraction onto 0..pageCount-1 and rounds it. With 11 pages, a touch at 43% gives
        // 0.43*10 = 4.3, so page 4; a single page always gives 0.
        val targetPage =
            if (seekBar.width <= 0
                || pageCount <= 1
            ) {
                0
            } else {
                (progress * (pageCount - 1)).roundToInt().coerceIn(
                    0,
                    pageCount - 1
                )
            }

        when (event.actionMasked) {

            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_MOVE -> {

                // Marks the scroll as user-driven before the indicator and thumbnail preview the
                // target.
                playerFragment.markUserScrolled()
                playerFragment.updatePageIndicator(targetPage, pageCount)
                playerFragment.showPageThumbnail(targetPage, pageCount)
            }

            MotionEvent.ACTION_UP -> {

                playerFragment.updatePageIndicator(targetPage, pageCount)

                // Only the current chapter fragment is moved; if there is none, only the indicator
                // changes.
                playerFragment.getCurrentFragment()?.jumpToPage(targetPage)

                playerFragment.markUserScrolled()
                // The hint bar is hidden after a real release and shown again when the gesture is
                // cancelled.
                playerFragment.showHintBar(false)
                // Calling performClick keeps touch handling consistent with accessibility click
                // actions.
                view.performClick()
            }

            MotionEvent.ACTION_CANCEL -> {
                playerFragment.showHintBar(true)
            }

            else -> return false
        }

        return true
    }
}
