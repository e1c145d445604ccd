/*
 * A compound button that inflates its icon, text and tip views into itself and fills them from XML
 * attributes. Background colour is redirected to an oval behind the icon rather than the whole
 * layout, and the tip text is shown only when non-empty.
 */
package com.fenlator.widget.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.fenlator.R

class IconTextButton @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    RelativeLayout(context, attrs, 0) {
    private lateinit var textView: TextView
    private lateinit var tipView: TextView
    private lateinit var iconView: ImageView
    private lateinit var iconContainer: RelativeLayout

    init {
        inflate(context, R.layout.layout_icon_text_button, this)
        tipView = findViewById(R.id.idIconText_tipView)
        iconView = findViewById(R.id.idIconText_iconView)
        textView = findViewById(R.id.idIconText_textView)
        iconContainer = findViewById(R.id.idIconText_iconContainer)

        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.iconTextButton)
            // A zero resource id means no icon was given, so the layout's own image stays.
            typedArray.getResourceId(3, 0).takeIf { it != 0 }?.let {
                setIcon(it)
            }

            setText(typedArray.getString(2) ?: "")
            setTipText(typedArray.getString(0))

            // Gray applies when no colour attribute is set, but only when any attributes were
            // passed at all.
            setBackgroundColor(typedArray.getColor(1, Color.GRAY))
            typedArray.recycle()
        }
    }

    override fun setBackgroundColor(color: Int) {
        val layoutBgDrawable = iconContainer.background
        // An existing gradient background on the container is recoloured in place; anything else
        // is replaced by a new oval.
        if (layoutBgDrawable is GradientDrawable) {
            layoutBgDrawable.setColor(color)
        } else {
            iconContainer.background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(color)
            }
        }
    }

    fun setIcon(resId: Int) {
        iconView.setImageResource(resId)
    }

    fun setText(text: String) {
        textView.text = text
    }

    fun setTipText(tipText: String?) {
        // Null and empty strings both hide the tip with GONE, so it takes no layout space.
        if (tipText?.isNotEmpty() == true) {
            tipView.apply {
                text = tipText
                visibility = View.VISIBLE
                this.requestLayout()
            }
            iconContainer.requestLayout()
        } else {
            tipView.visibility = View.GONE
        }
    }
}
