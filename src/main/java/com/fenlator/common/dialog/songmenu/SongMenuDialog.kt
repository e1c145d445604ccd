package com.fenlator.common.dialog.songmenu

import android.app.Activity
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.fenlator.common.dialog.songmenu.items.SongMenuDivider
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The menu of a song (a playlist song or a local song): a bottom sheet with one row per item of
 * [items], in order. An information row shows its title; an action row runs its action when
 * tapped, after the sheet has closed; a divider draws a line.
 */
class SongMenuDialog(val activity: Activity, val song: Any) {
    val items: MutableList<SongMenuItem> = ArrayList()

    private var dialog: BottomSheetDialog? = null

    fun show() {
        val sheet = BottomSheetDialog(activity)
        val density = activity.resources.displayMetrics.density
        val list = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(0, (8 * density).toInt(), 0, (8 * density).toInt())
        }
        for (item in items) {
            list.addView(rowOf(item, density))
        }
        sheet.setContentView(list)
        dialog = sheet
        sheet.show()
    }

    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }

    private fun rowOf(item: SongMenuItem, density: Float): View {
        if (item is SongMenuDivider) {
            return View(activity).apply {
                setBackgroundColor(Color.parseColor("#1F000000"))
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, density.toInt().coerceAtLeast(1))
            }
        }
        val action = item as? SongMenuAction
        return TextView(activity).apply {
            text = action?.label(activity) ?: item.title
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            setPadding((20 * density).toInt(), (12 * density).toInt(), (20 * density).toInt(), (12 * density).toInt())
            if (action != null) {
                // An action is a finger's height, its word in the middle.
                minHeight = (48 * density).toInt()
                gravity = Gravity.CENTER_VERTICAL
                setOnClickListener {
                    dismiss()
                    action.perform(this@SongMenuDialog)
                }
            }
        }
    }
}
