/*
 * Dialog callback that closes the dialog and then moves the fragment to the chosen chapter
 * position p1.
 */
package com.fenlator.mvc.novel.player

import android.app.AlertDialog

internal class ChapterPickerDialogListener(private val `this$0`: NovelPlayerFragment) : (Int, AlertDialog) -> Unit {
    override fun invoke(p1: Int, dialog: AlertDialog) {
        dialog.dismiss()
        `this$0`.moveToChapter(p1)
    }
}
