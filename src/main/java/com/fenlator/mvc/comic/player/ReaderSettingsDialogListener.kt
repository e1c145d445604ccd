/*
 * Dialog click handler that closes the dialog, jumps to the page held in selectedIndex at click
 * time, then records a user scroll.
 */
package com.fenlator.mvc.comic.player

import android.content.DialogInterface
import kotlin.jvm.internal.Ref

class ReaderSettingsDialogListener(
    val settings: ComicChapterFragment,
    val selectedIndex: Ref.IntRef,
    val reader: ComicPlayerFragment,
) : DialogInterface.OnClickListener {

    override fun onClick(
        dialog: DialogInterface?,
        which: Int,
    ) {
        dialog?.dismiss()
        settings.jumpToPage(selectedIndex.element)
        reader.markUserScrolled()
    }
}
