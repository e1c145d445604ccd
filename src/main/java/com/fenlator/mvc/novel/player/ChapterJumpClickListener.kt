/*
 * Handles clicks on NovelPlayerFragment's chapter controls. Action 0 only calls hideControls. Any
 * other action opens a dialog with a title and a SeekBar over the loaded chapter list. The chosen
 * index lives in one IntRef. The SeekBar listener writes it and the positive-button listener reads
 * it, so the index used is whatever the bar shows when the button is pressed.
 */
package com.fenlator.mvc.novel.player

import com.fenlator.R
import android.app.AlertDialog
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.fenlator.customer.service.v3.MultiActionDialogListener
import kotlin.jvm.internal.Ref

class ChapterJumpClickListener(
    val fragment: NovelPlayerFragment,
    val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View?): Unit = with(fragment) {
        when (action) {
            0 -> {
                hideControls()
            }

            else -> {
                val chapters = viewModel.state.value.chapters
                // An empty list gets a toast and no dialog. This also keeps lastIndex from being
                // -1 in the clamp and the SeekBar max below.
                if (chapters.isEmpty()) {
                    com.blankj.utilcode.util.ToastUtils.showShort(getString(R.string.novel_chapters_empty))
                } else {
                    refreshProgressIndicator()
                    val targetIndex = Ref.IntRef().apply {
                        // Clamped so a stale index cannot point past the list; for example,
                        // currentChapterIndex 12 with 10 chapters starts at 9.
                        element = currentChapterIndex.coerceIn(0, chapters.lastIndex)
                    }

                    val layout = LinearLayout(requireContext()).apply {
                        orientation = LinearLayout.VERTICAL
                        setPadding(dp(24), dp(14), dp(24), dp(4))
                    }

                    val title = TextView(requireContext()).apply {
                        gravity = Gravity.CENTER
                        textSize = 15f
                        setTextColor(getSecondaryTextColor())
                        text = buildChapterTitle(targetIndex.element, chapters)
                    }

                    val seekBar = SeekBar(requireContext()).apply {
                        // There is one SeekBar step per chapter; with a single chapter, max is 0
                        // and the bar cannot move.
                        max = chapters.lastIndex
                        progress = targetIndex.element
                        setPadding(0, dp(18), 0, dp(4))
                    }

                    layout.addView(title, LinearLayout.LayoutParams(-1, -2))
                    layout.addView(seekBar, LinearLayout.LayoutParams(-1, -2))

                    seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                        override fun onProgressChanged(
                            seekBar: SeekBar?,
                            progress: Int,
                            fromUser: Boolean
                        ) {
                            // Runs on every change, including ones not from the user, and keeps
                            // the title text in step with the chosen index.
                            targetIndex.element = progress.coerceIn(0, chapters.lastIndex)
                            title.text = this@with.buildChapterTitle(targetIndex.element, chapters)
                        }

                        override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit

                        override fun onStopTrackingTouch(seekBar: SeekBar?) = Unit
                    })

                    // MultiActionDialogListener receives the same IntRef, not a copied Int, so it
                    // sees the latest position. The negative button has no listener and only
                    // dismisses the dialog.
                    AlertDialog.Builder(requireContext()).setTitle(R.string.novel_frag_chapter_jump).setView(layout).setNegativeButton(R.string.bookshelf_cancel, null)
                        .setPositiveButton(R.string.app_delete_button, MultiActionDialogListener(this, targetIndex, 3)).show()
                }
            }
        }
    }
}
