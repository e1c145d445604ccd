/*
 * When the search dialog appears, it fills the results with an empty query, focuses the search
 * field and brings up the soft keyboard. Lists, adapter, footer and the loading and paging flags
 * are passed to the fragment's shared update routine, which keeps them in step.
 */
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
    private val searchEdit: EditText,
    private val dialog: AlertDialog,
    private val context: Context,
    private val allList: MutableList<MediaChapterBean>,
    private val displayList: MutableList<MediaChapterBean>,
    private val fragment: DramaEpisodeListFragment,
    private val adapter: DramaEpisodeListFragment.EpisodeSearchAdapter,
    private val footerView: TextView,
    private val isLoading: kotlin.jvm.internal.Ref.BooleanRef,
    private val hasMore: kotlin.jvm.internal.Ref.BooleanRef
) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {
        // Runs with an empty query each time the dialog shows, so earlier results are replaced.
        DramaEpisodeListFragment.updateSearchResults(allList, displayList, fragment, adapter, footerView, isLoading, hasMore, "")
        searchEdit.requestFocus()
        // The window's soft input mode asks for the keyboard on focus. showSoftInput also requests
        // it directly for the focused field.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(searchEdit, InputMethodManager.SHOW_IMPLICIT)
    }
}
