/*
 * Builds a paged chapter list inside an AlertDialog. show() lays out a pager bar and a scrolling
 * column of rows. updatePage then refills that column from items for pageIndex, fifty rows at a
 * time, and sets the "n/total" label. Row taps dismiss the dialog before calling back, and the
 * pager's arrows only move pageIndex within range and redraw.
 */
package com.fenlator.offline

import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

/**
 * The chapters of one cache group, a page at a time: each row shows title, meta, read progress and
 * size, and a tap hands the row to [onItemClick]; a row's "More" hands it to [onItemAction] when
 * set. The dialog's "Back" button runs [onBack] when given.
 */
class OfflineTaskDialog(
    private val context: Context,
    private val title: String,
    private val items: List<OfflineChapterUiModel>,
    private val onBack: (() -> Unit)?,
    private val onItemClick: (OfflineChapterUiModel) -> Unit
) {
    var pageIndex = 0
    private val rows = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private val pageText = TextView(context)
    private var dialog: AlertDialog? = null

    /** The task actions of a row (pause or resume, put first, delete), reached by its "More". */
    var onItemAction: ((OfflineChapterUiModel) -> Unit)? = null

    /**
     * Ceiling division with a floor of one: 0 items gives 1 page, 50 gives 1, and 51 gives 2.
     */
    fun totalPages(): Int = ((items.size + PAGE_SIZE - 1) / PAGE_SIZE).coerceAtLeast(1)

    fun updatePage() {
        rows.removeAllViews()
        // drop and take keep the slice in range: on the second page of 120 items, rows 50 to 99
        // show; a start past the end gives no rows.
        val start = pageIndex * PAGE_SIZE
        for (item in items.drop(start).take(PAGE_SIZE)) {
            val row = LinearLayout(context)
            row.addView(TextView(context).apply {
                // Empty texts are left out, so no blank lines appear between the parts.
                text = listOf(item.title, item.metaText, item.progressText, item.sizeText)
                    .filter { it.isNotEmpty() }
                    .joinToString("\n")
                setPadding(PADDING, PADDING, PADDING, PADDING)
                setOnClickListener {
                    // The dialog is dismissed first, so the callback runs with this dialog already
                    // closing.
                    dialog?.dismiss()
                    onItemClick(item)
                }
            }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            // onItemAction is read each time a page is drawn, so it must be set before show() for
            // the first page to get More buttons.
            onItemAction?.let { action ->
                row.addView(TextView(context).apply {
                    setText(com.fenlator.R.string.local_action_more)
                    setTextColor(0xFF3B6FE0.toInt())
                    setPadding(PADDING, PADDING, PADDING, PADDING)
                    setOnClickListener {
                        dialog?.dismiss()
                        action(item)
                    }
                })
            }
            rows.addView(row)
        }
        pageText.text = "${pageIndex + 1}/${totalPages()}"
    }

    fun refresh() = updatePage()

    fun onConfirm() {
        onBack?.invoke()
    }

    fun show() {
        val prev = TextView(context).apply {
            text = "<"
            setPadding(PADDING, PADDING, PADDING, PADDING)
            setOnClickListener {
                pageIndex = (pageIndex - 1).coerceAtLeast(0)
                refresh()
            }
        }
        val next = TextView(context).apply {
            text = ">"
            setPadding(PADDING, PADDING, PADDING, PADDING)
            setOnClickListener {
                pageIndex = (pageIndex + 1).coerceAtMost(totalPages() - 1)
                updatePage()
            }
        }
        val pager = LinearLayout(context).apply {
            addView(prev)
            addView(pageText)
            addView(next)
            // The pager is hidden when there is only one page; its visibility is set once here and
            // not updated afterward.
            visibility = if (totalPages() > 1) View.VISIBLE else View.GONE
        }
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(pager)
            addView(ScrollView(context).apply { addView(rows) })
        }
        updatePage()
        val builder = AlertDialog.Builder(context)
            .setTitle(title)
            .setView(content)
        // Without onBack there is no Back button at all.
        if (onBack != null) {
            builder.setNegativeButton(com.fenlator.R.string.back) { _, _ -> onConfirm() }
        }
        dialog = builder.show()
    }

    private companion object {
        const val PAGE_SIZE = 50
        const val PADDING = 24
    }
}
