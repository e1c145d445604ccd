package top.lanrolia.common.widget

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat

/**
 * The maker's title bar: a back button, the title and image menus, styled by [style] (installed
 * once at start-up). Its background fades in as the content under it scrolls (setScrollOffset).
 */
class TitleLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val backView: ImageView
    val titleView: TextView
    val startMenuContainer: LinearLayout
    val endMenuContainer: LinearLayout
    private var textColor: Int

    init {
        val config = style
        val barHeight = dp(48f)
        textColor = ContextCompat.getColor(context, config.textColor())
        setBackgroundColor(ContextCompat.getColor(context, config.backgroundColor()))

        startMenuContainer = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
        backView = ImageView(context).apply {
            setImageResource(config.iconRes())
            scaleType = ImageView.ScaleType.CENTER
            imageTintList = ColorStateList.valueOf(textColor)
            setOnClickListener { goBack() }
        }
        startMenuContainer.addView(backView, LinearLayout.LayoutParams(barHeight, barHeight))
        addView(startMenuContainer, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight, Gravity.START or Gravity.CENTER_VERTICAL))

        titleView = TextView(context).apply {
            setTextColor(textColor)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
            maxLines = 1
            gravity = Gravity.CENTER_VERTICAL
        }
        addView(titleView, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight, Gravity.START or Gravity.CENTER_VERTICAL).apply {
            marginStart = barHeight
        })

        endMenuContainer = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
        addView(endMenuContainer, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight, Gravity.END or Gravity.CENTER_VERTICAL))
        isClickable = config.clickable
    }

    fun setTitleText(text: CharSequence?) {
        titleView.text = text
    }

    /** Centres the title in the bar instead of placing it after the back button. */
    fun setTitleCenter(center: Boolean) {
        val lp = titleView.layoutParams as LayoutParams
        lp.gravity = (if (center) Gravity.CENTER_HORIZONTAL else Gravity.START) or Gravity.CENTER_VERTICAL
        lp.marginStart = if (center) 0 else dp(48f)
        titleView.layoutParams = lp
    }

    fun setShowBack(show: Boolean) {
        backView.visibility = if (show) VISIBLE else GONE
    }

    /** Tints the back button (and the title) with the given colour. */
    fun setShowBackColor(color: Int) {
        textColor = color
        backView.imageTintList = ColorStateList.valueOf(color)
        titleView.setTextColor(color)
    }

    /**
     * Adds an image button to the bar, at the start (after the back button) or at the end, tinted
     * with the title colour when asked, and returns it so that the caller can set its click.
     */
    fun addImageMenu(resId: Int, atStart: Boolean, tint: Boolean): ImageView {
        val size = dp(48f)
        val menu = ImageView(context).apply {
            setImageResource(resId)
            scaleType = ImageView.ScaleType.CENTER
            if (tint) imageTintList = ColorStateList.valueOf(textColor)
        }
        (if (atStart) startMenuContainer else endMenuContainer).addView(menu, LinearLayout.LayoutParams(size, size))
        return menu
    }

    /**
     * How far the content under the bar has scrolled, in px: the background goes from clear at 0
     * to opaque once the content has moved by the bar's own height.
     */
    fun setScrollOffset(offset: Int) {
        val range = if (height > 0) height else dp(48f)
        val fraction = (offset.toFloat() / range).coerceIn(0f, 1f)
        background?.mutate()?.alpha = (fraction * 255).toInt()
    }

    private fun goBack() {
        var c: Context? = context
        while (c is ContextWrapper && c !is Activity) c = c.baseContext
        when (c) {
            is ComponentActivity -> c.onBackPressedDispatcher.onBackPressed()
            is Activity -> c.finish()
        }
    }

    private fun dp(value: Float): Int = (value * resources.displayMetrics.density + 0.5f).toInt()

    companion object {
        /** Colours and icons of every title bar; the app installs its own at start-up. */
        @JvmStatic
        var style: StyleConfig = StyleConfig(StyleConfig.Builder())
    }
}
