package com.fenlator.mvc.drama.detail.fragment

import android.content.Context
import android.content.DialogInterface
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.media2.MediaChapterBean

class InputDialogShowListener(
    private val input: EditText,
    private val dialog: AlertDialog,
    private val context: Context,
    private val list: ArrayList<MediaChapterBean>,
    private val selectedList: ArrayList<MediaChapterBean>,
    private val owner: DramaEpisodeListFragment,
    private val adapter: DramaEpisodeListFragment.EpisodeSearchAdapter,
    private val label: TextView?,
    private val sortRef: kotlin.jvm.internal.y_2,
    private val filterRef: kotlin.jvm.internal.y_2
) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {
        // The filter runs with an empty query as soon as the dialog shows, before any typing.
        DramaEpisodeListFragment.applyFilter(list, selectedList, owner, adapter, label, sortRef, filterRef, "")
        // Focus is taken before the keyboard is requested, because showSoftInput acts on the
        // focused view. The soft-input mode also asks the window to show the keyboard when the
        // dialog gains focus.
        input.requestFocus()
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
    }
}
