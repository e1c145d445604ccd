package top.lanrolia.common.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import top.lanrolia.common.AppContainer
import top.lanrolia.common.ext.getActivity

/**
 * A screen's title bar: a back button that closes the screen, the title, and image menus at the end.
 * Colours and the back icon come from the title bar style the app configured.
 */
class TitleLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val style: StyleConfig = AppContainer.getInstance().titleLayoutStyle
    private val barHeight = (48 * resources.displayMetrics.density).toInt()
    private val backView = ImageView(context)
    private val titleView = TextView(context)
    private val menuLayout = LinearLayout(context)

    init {
        setBackgroundResource(style.backgroundRes())
        val textColor = ContextCompat.getColor(context, style.textColor())
        backView.setImageResource(style.iconRes())
        backView.imageTintList = ColorStateList.valueOf(textColor)
        backView.scaleType = ImageView.ScaleType.CENTER
        backView.setOnClickListener { context.getActivity()?.onBackPressed() }
        addView(backView, LayoutParams(barHeight, barHeight, Gravity.START or Gravity.CENTER_VERTICAL))

        titleView.setTextColor(textColor)
        titleView.textSize = 17f
        titleView.maxLines = 1
        titleView.isClickable = style.clickable
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
            marginStart = barHeight
        })

        menuLayout.orientation = LinearLayout.HORIZONTAL
        menuLayout.gravity = Gravity.CENTER_VERTICAL
        addView(menuLayout, LayoutParams(LayoutParams.WRAP_CONTENT, barHeight, Gravity.END or Gravity.CENTER_VERTICAL))
        minimumHeight = barHeight
        ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
            StatusBarInsetsHandler(this).invoke(insets)
            insets
        }
    }

    /** The page's own content of the bar: the first child that the page's layout put in it. */
    val contentView: View?
        get() = (0 until childCount).map { getChildAt(it) }
            .firstOrNull { it !== backView && it !== titleView && it !== menuLayout }

    fun setTitleText(text: String?) {
        titleView.text = text
    }

    /** Centres the title in the bar, or puts it after the back button. */
    fun setTitleCenter(center: Boolean) {
        titleView.layoutParams = (titleView.layoutParams as LayoutParams).apply {
            gravity = (if (center) Gravity.CENTER_HORIZONTAL else Gravity.START) or Gravity.CENTER_VERTICAL
            marginStart = if (center) 0 else if (backView.visibility == View.VISIBLE) barHeight else 0
        }
    }

    fun setShowBack(show: Boolean) {
        backView.visibility = if (show) View.VISIBLE else View.GONE
        val lp = titleView.layoutParams as LayoutParams
        if (lp.gravity and Gravity.HORIZONTAL_GRAVITY_MASK != Gravity.CENTER_HORIZONTAL) {
            lp.marginStart = if (show) barHeight else 0
            titleView.layoutParams = lp
        }
    }

    /** Tints the back button with [color]. */
    fun setShowBackColor(color: Int) {
        backView.imageTintList = ColorStateList.valueOf(color)
    }

    /**
     * Adds an image menu showing [iconRes] at the end of the bar and returns it. With [first] it goes
     * before the menus already there; with [tinted] it takes the title's text colour.
     */
    fun addImageMenu(iconRes: Int, first: Boolean, tinted: Boolean): ImageView {
        val menu = ImageView(context)
        menu.setImageResource(iconRes)
        menu.scaleType = ImageView.ScaleType.CENTER
        if (tinted) menu.imageTintList = ColorStateList.valueOf(titleView.currentTextColor)
        val lp = LinearLayout.LayoutParams(barHeight, ViewGroup.LayoutParams.MATCH_PARENT)
        if (first) menuLayout.addView(menu, 0, lp) else menuLayout.addView(menu, lp)
        return menu
    }

    /** Adds a text menu showing [text] at the end of the bar, in the title's colour, and returns it. */
    fun addTextMenu(text: String): TextView {
        val menu = TextView(context)
        menu.text = text
        menu.setTextColor(titleView.currentTextColor)
        menu.gravity = Gravity.CENTER
        val padding = (12 * resources.displayMetrics.density).toInt()
        menu.setPadding(padding, 0, padding, 0)
        menuLayout.addView(menu, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return menu
    }

    /**
     * Adds an image menu after the others (see [addImageMenu]); with [round] its touch feedback is a
     * circle rather than the menu's rectangle.
     */
    fun addRightIcon(iconRes: Int, autoTint: Boolean, round: Boolean): ImageView {
        val menu = addImageMenu(iconRes, false, autoTint)
        val value = android.util.TypedValue()
        val attr = if (round) android.R.attr.selectableItemBackgroundBorderless else android.R.attr.selectableItemBackground
        if (context.theme.resolveAttribute(attr, value, true)) menu.setBackgroundResource(value.resourceId)
        return menu
    }

    /**
     * Follows the content scrolled under the bar: the title fades in over the bar's height, so it
     * shows once the content has scrolled past.
     */
    fun setScrollOffset(offset: Int) {
        titleView.alpha = (offset.toFloat() / barHeight).coerceIn(0f, 1f)
    }
}
