package com.fenlator.widget.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.fenlator.ui.popup.ClickDispatcher2

/**
 * The sort switch of the lists: "hot" or "new". A tap on the other option changes sortType,
 * restyles the two options and tells the callback.
 */
class SortBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /** The sort sent to the list requests as its value: 0 hot, 1 newest. */
    enum class SortType(val value: Int) { HOT(0), TIME(1) }

    fun interface SortChangeCallback {
        fun onSortChanged(sortType: SortType)
    }

    @set:JvmName("setSortTypeField")
    var sortType: SortType = SortType.HOT
    var sortChangeCallback: SortChangeCallback? = null

    private val hotView: TextView = option(context.getString(com.fenlator.R.string.layout_sort_hot))
    private val timeView: TextView = option(context.getString(com.fenlator.R.string.layout_sort_latest))

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundColor(Color.WHITE)
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, 0, padding, 0)
        addView(hotView)
        addView(timeView)
        hotView.setOnClickListener(ActionClickListener(0, this))
        timeView.setOnClickListener(ClickDispatcher2(3, this))
        updateViews()
    }

    fun setSortType(type: SortType) {
        sortType = type
        updateViews()
    }

    fun setOnSortChangeListener(callback: SortChangeCallback?) {
        sortChangeCallback = callback
    }

    /** Shows the selected option bold and dark, the other one grey. */
    fun updateViews() {
        style(hotView, sortType == SortType.HOT)
        style(timeView, sortType == SortType.TIME)
    }

    private fun style(view: TextView, selected: Boolean) {
        view.setTextColor(if (selected) Color.parseColor("#FF262626") else Color.parseColor("#FF8C8C8C"))
        view.typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        view.isSelected = selected
    }

    private fun option(label: String): TextView = TextView(context).apply {
        text = label
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        val horizontal = (12 * resources.displayMetrics.density).toInt()
        setPadding(horizontal, 0, horizontal, 0)
        gravity = Gravity.CENTER
        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
    }

    /** Shows the current sort option again. */
    fun refresh() = updateViews()

    /** The callback told of a change of [sortType]. */
    val sortListener: SortChangeCallback?
        get() = sortChangeCallback
}
