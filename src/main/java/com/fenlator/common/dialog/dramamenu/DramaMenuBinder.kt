/*
 * Draws the menu into the sheet's root LinearLayout, which the binding must have as its root or
 * the cast throws. An optional dimmed header comes first, then one row per MenuItem in list order.
 * The sheet passes itself in, so each row's click can close it.
 */
package com.fenlator.common.dialog.dramamenu

import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import sheet.KBottomSheetDialog

/**
 * Fills the menu sheet: the episode's name on top, then one row per item of [data]. A tap on a
 * row closes the sheet and runs the item.
 */
class DramaMenuBinder(private val data: DramaMenuData) : (ViewBinding, KBottomSheetDialog) -> Unit {

    override fun invoke(binding: ViewBinding, dialog: KBottomSheetDialog) {
        val root = binding.root as LinearLayout
        val context = root.context
        val density = context.resources.displayMetrics.density
        // Sizes are dp scaled by screen density: at density 2.0 each row is 104 px high and the
        // side padding is 40 px.
        val rowHeight = (52 * density).toInt()
        val padding = (20 * density).toInt()
        // A null or blank chapter name adds no header, so the first item row sits at the top.
        data.chapter.chapterName?.takeIf { it.isNotBlank() }?.let { name ->
            root.addView(TextView(context).apply {
                text = name
                gravity = Gravity.CENTER_VERTICAL
                setPadding(padding, 0, padding, 0)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                alpha = 0.6f
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight))
        }
        for (item in data.items) {
            val row = TextView(context)
            row.text = item.title(root)
            row.gravity = Gravity.CENTER_VERTICAL
            row.setPadding(padding, 0, padding, 0)
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            // Dismissing before onClick means the item runs with the sheet already gone.
            row.setOnClickListener { view ->
                dialog.dismiss()
                item.onClick(view)
            }
            root.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight))
        }
    }
}
