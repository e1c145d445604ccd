package com.fenlator.offline

import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

/**
 * The chapters of one cache group, a page at a time: each row shows title, meta, read progress and
 * size, and a tap hands the row to [onItemClick]. The dialog's button runs [onBack] when given.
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

    fun totalPages(): Int = ((items.size + PAGE_SIZE - 1) / PAGE_SIZE).coerceAtLeast(1)

    fun updatePage() {
        rows.removeAllViews()
        val start = pageIndex * PAGE_SIZE
        for (item in items.drop(start).take(PAGE_SIZE)) {
            rows.addView(TextView(context).apply {
                text = listOf(item.title, item.metaText, item.progressText, item.sizeText)
                    .filter { it.isNotEmpty() }
                    .joinToString("\n")
                setPadding(PADDING, PADDING, PADDING, PADDING)
                setOnClickListener {
                    dialog?.dismiss()
                    onItemClick(item)
                }
            })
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
        if (onBack != null) {
            builder.setNegativeButton(android.R.string.cancel) { _, _ -> onConfirm() }
        }
        dialog = builder.show()
    }

    private companion object {
        const val PAGE_SIZE = 50
        const val PADDING = 24
    }
}
