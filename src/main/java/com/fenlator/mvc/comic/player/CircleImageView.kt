/*
 * Draws a circular magnifier over an anchor ImageView. The view starts hidden, and each onDraw
 * paints a shadow disc, clips to a circle, redraws the anchor scaled 1.8 times so that its point
 * (offsetX, offsetY) lands on the circle centre, then strokes a border. Callers set anchorImage
 * and the offsets, then redraw the view.
 */
package com.fenlator.mvc.comic.player

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import kotlin.math.min

/**
 * 圆形放大浮层：把锚点图片放大后裁剪为圆形绘制。
 *
 *
 * 默认隐藏。
 */
class CircleImageView(context: Context) : View(context, null as AttributeSet?) {

    /** 定位锚点——被缩放放大并裁剪为圆形进行绘制的图片视图. */
    var anchorImage: ImageView? = null

    /** 锚点图片中需要对齐到圆心的横坐标. */
    var offsetX = 0f

    /** 锚点图片中需要对齐到圆心的纵坐标. */
    var offsetY = 0f

    /**
     * Reused on every frame and reset before addCircle, so circles never pile up between draws.
     */
    val clipPath = Path()

    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG, and the stroke is 2dp converted to pixels.
     */
    val borderPaint =
        Paint(1).apply {
            color = Color.WHITE
            style = Paint.Style.STROKE
            this.strokeWidth = 2f * resources.displayMetrics.density
        }


    val shadowPaint =
        Paint(1).apply {
            color = Color.parseColor("#66000000")
            style = Paint.Style.FILL
        }


    init {
        visibility = GONE
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val imageView = anchorImage ?: return
        // Nothing is drawn while the anchor is unmeasured or has no drawable.
        if (imageView.width <= 0 || imageView.height <= 0) return
        imageView.drawable ?: return

        // The circle fits the shorter side: a 200x160 view gives radius 80, centred at (100, 80).
        val size = min(width, height)
        val radius = size / 2f
        val centerX = width / 2f
        val centerY = height / 2f

        // 画阴影
        val shadowOffset = 4f * resources.displayMetrics.density
        // Drawn before the clip and 4dp lower, so the shadow peeks out below the circle.
        canvas.drawCircle(centerX, centerY + shadowOffset, radius, shadowPaint)

        // 裁剪为圆形
        clipPath.reset()
        clipPath.addCircle(centerX, centerY, radius, Path.Direction.CW)
        canvas.save()
        canvas.clipPath(clipPath)

        // 使用 1.8 倍缩放放大图片
        val zoomScale = 1.8f

        // 平移使 (offsetX, offsetY) 对应的位置对齐到圆心
        val dx = centerX - offsetX * zoomScale
        val dy = centerY - offsetY * zoomScale

        canvas.translate(dx, dy)
        canvas.scale(zoomScale, zoomScale)

        // Draw the ImageView content directly to the canvas
        imageView.draw(canvas)

        // Restoring removes the clip, so the border is drawn unclipped.
        canvas.restore()

        // Draw white border
        val borderOffset = borderPaint.strokeWidth / 2f
        // Inset by half the stroke width so the whole stroke stays inside the radius.
        canvas.drawCircle(centerX, centerY, radius - borderOffset, borderPaint)
    }

}
