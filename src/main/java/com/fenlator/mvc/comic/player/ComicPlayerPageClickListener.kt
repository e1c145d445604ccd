/*
 * Handles three taps on the player's page controls. Mode 0 opens a page-jump dialog with a label
 * and a SeekBar over the current chapter's pages. One IntRef is shared between the seek listener
 * and the confirm listener. If no chapter view is ready, a toast is shown instead. Mode 1 pauses
 * auto-scroll and turns it off in the settings. Any other mode shows a thumbnail for the main page
 * seek bar's position.
 */
package com.fenlator.mvc.comic.player

import com.fenlator.R
import android.app.AlertDialog
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import kotlin.jvm.internal.Ref
import com.blankj.utilcode.util.ToastUtils

internal class ComicPlayerPageClickListener(
    private val fragment: ComicPlayerFragment,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val currentFragment = fragment.getCurrentFragment()
                // The count is zero when there is no current chapter view or it has no layout
                // manager yet, which sends control to the toast branch.
                val pageCount =
                    if (currentFragment == null || currentFragment.layoutManager == null) 0 else currentFragment
                        .readerController.getPageCount()
                if (currentFragment != null && pageCount > 0) {
                    val selectedPage =
                        Ref.IntRef()
                    // Clamped into the page range: with 12 pages, a stored index of 15 becomes 11
                    // and -1 becomes 0.
                    selectedPage.element =
                        currentFragment.currentPageIndex().coerceIn(0, pageCount - 1)
                    val linearLayout =
                        LinearLayout(fragment.requireContext())
                    linearLayout.orientation = 1
                    linearLayout.setPadding(
                        fragment.dpToPx(24),
                        fragment.dpToPx(14),
                        fragment.dpToPx(24),
                        fragment.dpToPx(4)
                    )
                    val bodyTextView =
                        TextView(fragment.requireContext())
                    // Gravity 17 centres the label text.
                    bodyTextView.gravity = 17
                    bodyTextView.textSize = 15.0f
                    bodyTextView.setTextColor(Color.parseColor("#FF333333"))
                    bodyTextView.setText(
                        fragment.getPageLabel(
                            selectedPage.element,
                            pageCount
                        )
                    )
                    val seekBar =
                        SeekBar(fragment.requireContext())
                    // The max is pageCount minus one, so bar positions equal zero-based page
                    // indexes: 12 pages give positions 0 to 11.
                    seekBar.setMax(pageCount - 1)
                    seekBar.setProgress(selectedPage.element)
                    seekBar.setPadding(
                        0,
                        fragment.dpToPx(18),
                        0,
                        fragment.dpToPx(4)
                    )
                    linearLayout.addView(bodyTextView)
                    linearLayout.addView(
                        seekBar,
                        LinearLayout.LayoutParams(-1, -2)
                    )
                    seekBar.setOnSeekBarChangeListener(
                        PageJumpSeekListener(
                            selectedPage,
                            pageCount,
                            bodyTextView,
                            fragment
                        )
                    )
                    // Confirm passes the chapter view and the shared selected-page ref to
                    // ReaderSettingsDialogListener. Cancel has no listener.
                    AlertDialog.Builder(fragment.requireContext())
                        .setTitle(R.string.comic_reading_current_time)
                        .setView(linearLayout).setNegativeButton(
                            R.string.alibauth_cancel,
                            null
                        )
                        .setPositiveButton(
                            R.string.common_confirm,
                            ReaderSettingsDialogListener(
                                currentFragment,
                                selectedPage,
                                fragment
                            )
                        ).show()
                } else {
                    ToastUtils.showShort(fragment.getString(R.string.comic_current_chapter_not_ready))
                }
            }

            1 -> {
                // The paused flag is set before applySettings gets a copy with auto-scroll
                // disabled. The copy keeps every other setting.
                fragment.autoScrollPaused = true
                fragment.applySettings(fragment.readerSettings.copy(autoScrollEnabled = false))
            }

            else -> {
                // Nothing happens when the chapter has no pages. Otherwise the page seek bar's
                // progress is clamped to between 0 and count minus one before the thumbnail is
                // shown and the hint bar hidden.
                val chapterPageCount = fragment.getChapterPageCount()
                if (chapterPageCount > 0) {
                    fragment.showPageThumbnail(
                        fragment.binding.pageSeekBar.progress.coerceIn(
                            0,
                            chapterPageCount - 1
                        ),
                        chapterPageCount
                    )
                    fragment.showHintBar(false)
                }
            }
        }
    }
}
