/*
 * Closes the dialog for whichever button was pressed, then calls downloadChapter on the fragment
 * with null and false.
 */
package com.fenlator.mvc.comic.player

import android.content.DialogInterface

/**
 * 关闭弹窗后以空参数调用 downloadChapter
 */
class DialogDismissListener(
    private val fragment: ComicPlayerFragment
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        fragment.downloadChapter(null, false)
    }
}
