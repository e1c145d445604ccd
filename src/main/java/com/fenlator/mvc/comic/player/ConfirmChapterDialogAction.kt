/*
 * Handles a dialog confirmation by taking the chapter index and dialog from an untyped callback.
 */
package com.fenlator.mvc.comic.player

import android.app.AlertDialog

class ConfirmChapterDialogAction(private val fragment: ComicPlayerFragment) :
    Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        val chapterIndex = (p1 as Number).toInt()
        val dialog = p2 as AlertDialog
        // The dialog is dismissed before navigation starts.
        dialog.dismiss()
        fragment.navigateToChapter(chapterIndex, false)
    }
}
