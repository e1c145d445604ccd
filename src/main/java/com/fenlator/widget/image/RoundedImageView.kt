/*
 * Clips an image view to a rounded rectangle covering its full bounds, with one radius on every
 * corner, and defaults to center-crop scaling. The clip path is rebuilt on each size or radius
 * change, and onDraw builds it if still empty, then clips before the image draws.
 */
package com.fenlator.widget.image

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView

class RoundedImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    AppCompatImageView(context, attrs, 0) {

    private val path: Path = Path()
    private var cornerRadius = 30f

    init {
        scaleType = ImageView.ScaleType.CENTER_CROP
    }

    private fun updateRoundRect(w: Int, h: Int) {
        path.reset()
        // Eight values, an x and a y radius for each of the four corners, all set to cornerRadius.
        path.addRoundRect(0f, 0f, w.toFloat(), h.toFloat(), FloatArray(8).apply {
            for (i in indices) this[i] = cornerRadius
        }, Path.Direction.CW)
        path.close()
    }

    override fun onDraw(canvas: Canvas) {
        path.apply { if (isEmpty) updateRoundRect(width, height) }
        canvas.clipPath(path)
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateRoundRect(w, h)
    }

    fun setCornerRadius(cornerRadius: Float) {
        this.cornerRadius = cornerRadius
        updateRoundRect(width, height)
        invalidate()
    }
}
