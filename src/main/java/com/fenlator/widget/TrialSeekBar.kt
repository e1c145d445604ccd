/*
 * Draws a trial marker over a seek bar. After the normal bar is drawn, a pin is painted at
 * trialMarkerRatio of the padded track: a white downward triangle with an inner accent triangle,
 * plus a white rounded knob with an accent stem inside it. Setting the ratio clamps it and redraws
 * the bar, and null draws nothing.
 */
package com.fenlator.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat

class TrialSeekBar(
    context: Context,
    attrs: AttributeSet?
) : AppCompatSeekBar(context, attrs, 2130969902) {

    var trialMarkerRatio: Float? = null
        set(value) {
            // Clamped to 0..1, so 1.4 becomes 1 and -0.2 becomes 0.
            field = value?.let { it.coerceIn(0f, 1f) }
            invalidate()
        }

    private val density: Float = resources.displayMetrics.density

    private val markerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.FILL
    }
    private val accentPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, 2131099796)
        style = Paint.Style.FILL
    }
    private val markerPath = Path()
    private val accentPath = Path()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val ratio = trialMarkerRatio ?: return
        val availableWidth = (width - paddingLeft - paddingRight).coerceAtLeast(0)
        // A bar with no room inside its padding draws no marker.
        if (availableWidth == 0) return
        // For example, with width 300, padding 10 on each side and ratio 0.25: 280 × 0.25 + 10 =
        // 80. In RTL the pin moves to 300 − 80 = 220.
        val cx = availableWidth * ratio + paddingLeft
        // 从右到左布局时镜像标记位置
        val drawX = if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            width - cx
        } else {
            cx
        }
        val cy = height / 2f
        val knobRadius = 2.5f * density
        val knobHeight = 8f * density
        val stemRadius = 1.5f * density
        val stemHeight = 7f * density

        // Both y values lie above the centre, with the top nearer to it, so the triangle's tip
        // points down at the track from a 10dp-wide base 10dp above the centre.
        val markerTop = cy - 2f * density
        val markerBottom = cy - 10f * density
        markerPath.reset()
        markerPath.moveTo(drawX, markerTop)
        markerPath.lineTo(drawX - 5f * density, markerBottom)
        markerPath.lineTo(drawX + 5f * density, markerBottom)
        markerPath.close()
        canvas.drawPath(markerPath, markerPaint)

        // An inset triangle 6dp wide, with its tip 1dp higher, drawn in the accent color over the
        // white one.
        accentPath.reset()
        accentPath.moveTo(drawX, markerTop - 1f * density)
        accentPath.lineTo(drawX - 3f * density, markerBottom + 2f * density)
        accentPath.lineTo(drawX + 3f * density, markerBottom + 2f * density)
        accentPath.close()
        canvas.drawPath(accentPath, accentPaint)

        // The knob is 5dp wide and 16dp tall, centred on the track; the accent stem drawn next is
        // 3dp wide and 14dp tall, inside the knob.
        canvas.drawRoundRect(
            drawX - knobRadius,
            cy - knobHeight,
            drawX + knobRadius,
            cy + knobHeight,
            knobRadius,
            knobRadius,
            markerPaint
        )
        canvas.drawRoundRect(
            drawX - stemRadius,
            cy - stemHeight,
            drawX + stemRadius,
            cy + stemHeight,
            stemRadius,
            stemRadius,
            accentPaint
        )
    }
}
