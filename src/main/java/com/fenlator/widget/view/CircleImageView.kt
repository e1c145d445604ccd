/*
 * Draws a bitmap or a solid colour inside a circle or rounded rectangle, optionally with a stroked
 * border. Other drawables, and shape 0, fall back to plain image-view drawing. Each draw scales a
 * cached BitmapShader to the area inside the border, strokes the border, then shifts the canvas by
 * the border width and fills the shape with that shader.
 */
package com.fenlator.widget.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import com.fenlator.R
import kotlin.math.min
import androidx.appcompat.widget.AppCompatImageView

class CircleImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    AppCompatImageView(context, attrs, 0) {

    companion object {
        private const val SHAPE_CIRCLE = 1
        private const val SHAPE_ROUND_RECT = 2
    }

    /**
     * 0 draws through the superclass unchanged; SHAPE_CIRCLE and SHAPE_ROUND_RECT select custom
     * drawing, and any other value draws nothing from onDraw.
     */
    private var shapeType = 0
    private var borderColor = 0
    private var borderWidth = 0
    private var cornerRadius = 0
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val borderRect = RectF()
    private val imageRect = RectF()
    private val shaderMatrix = Matrix()
    private var shader: BitmapShader? = null
    private var sourceBitmap: Bitmap? = null

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.circleImageView, 0, 0
        )
        try {
            // Indices follow R.styleable.circleImageView: shape at 4, border colour at 0,
            // border width at 1, corner radius at 2.
            shapeType = typedArray.getInt(4, 0)
            borderColor =
                try {
                    typedArray.getColor(0, 0)
                } catch (e: Exception) {
                    0
                }
            borderWidth =
                try {
                    typedArray.getDimensionPixelSize(1, getDefaultBorderWidth())
                } catch (e: Exception) {
                    getDefaultBorderWidth()
                }
            cornerRadius =
                try {
                    typedArray.getDimensionPixelSize(2, getDefaultBorderWidth())
                } catch (e: Exception) {
                    getDefaultBorderWidth()
                }
        } finally {
            typedArray.recycle()
        }
        // Without a positive width the border paint keeps its default fill style; setBorderWidth
        // sets the stroke style later.
        if (borderWidth > 0) {
            borderPaint.style = Paint.Style.STROKE
            borderPaint.strokeWidth = borderWidth.toFloat()
            borderPaint.color = borderColor
        }
    }

    /**
     * 0 times density plus 0.5 truncates to 0 on every density, so border width and corner radius
     * default to 0.
     */
    private fun getDefaultBorderWidth(): Int {
        return (0 * resources.displayMetrics.density + 0.5f).toInt()
    }

    override fun onDraw(canvas: Canvas) {
        var bitmap: Bitmap? = null

        drawable?.let {
            if (it is BitmapDrawable) {
                bitmap = it.bitmap
            } else if (it is ColorDrawable) {
                // A colour drawable becomes a new bitmap the size of its bounds on every draw, so
                // the shader is rebuilt each time as well.
                val width = it.bounds.right - it.bounds.left
                val height = it.bounds.bottom - it.bounds.top
                val color = it.color
                bitmap = Bitmap.createBitmap(
                    width,
                    height,
                    Bitmap.Config.ARGB_8888
                )
                // draw color on bitmap
                val canvas1 = Canvas(bitmap!!)
                canvas1.drawARGB(Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color))
            }
        }
        if (bitmap != null && shapeType != 0) {
            val w = width
            val h = height
            val min = min(w, h)
            val width: Float
            val height: Float
            // A circle fits the shorter side as a square anchored at the top-left; a rounded
            // rectangle uses the whole view.
            if (shapeType == SHAPE_CIRCLE) {
                width = min.toFloat()
                height = min.toFloat()
            } else {
                width = this.width.toFloat()
                height = this.height.toFloat()
            }

            val borderWidthHalf = borderWidth / 2f
            val doubleBorderWidth = (2 * borderWidth).toFloat()

            // build shader
            if (shader == null || bitmap != sourceBitmap) {
                // Rebuilt only when the bitmap instance changes; otherwise the cached shader is
                // reused.
                sourceBitmap = bitmap
                shader = BitmapShader(
                    sourceBitmap!!, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP
                )
            }
            if (shader != null) {
                // Scales each axis separately so the bitmap fills the area inside the border,
                // without keeping aspect ratio: a 200 px view with a 4 px border and a 400 px
                // bitmap gives (200 - 8) / 400 = 0.48.
                val scaleX = (width - doubleBorderWidth) / bitmap!!.width
                val scaleY = (height - doubleBorderWidth) / bitmap!!.height
                shaderMatrix.setScale(scaleX, scaleY)
                shader!!.setLocalMatrix(shaderMatrix)
            }
            fillPaint.shader = shader
            val borderPaint = borderPaint
            when (shapeType) {
                SHAPE_CIRCLE -> {
                    val radius = min / 2f
                    if (borderWidth > 0) {
                        // The stroke is centred half a border width inside the edge so its outer
                        // edge touches the view's edge: radius 100 and border 4 give a centre line
                        // at 98, covering 96 to 100.
                        canvas.drawCircle(
                            radius, radius, radius - borderWidthHalf, borderPaint
                        )
                    }
                    // Once shifted by the border width, the fill circle is centred back at
                    // (radius, radius) with radius 96 in that example, meeting the ring's inner
                    // edge.
                    canvas.translate(borderWidth.toFloat(), borderWidth.toFloat())
                    canvas.drawCircle(radius - borderWidth, radius - borderWidth,
                        radius - borderWidth, fillPaint)
                }

                SHAPE_ROUND_RECT -> {
                    borderRect.set(
                        borderWidthHalf, borderWidthHalf,
                        width - borderWidthHalf, height - borderWidthHalf
                    )
                    // Indexed assignment calls set(left, top, right, bottom), sizing the image
                    // rect to the view minus both borders, at the origin before the translate.
                    imageRect[0f, 0f, width - doubleBorderWidth] = height - doubleBorderWidth
                    // Radii shrink with the border so the fill's curve sits inside the ring:
                    // corner radius 10 with border 4 gives 8 for the ring and 6 for the fill;
                    // negatives clamp to 0.
                    val rx = cornerRadius - borderWidthHalf
                    val ry = cornerRadius - borderWidthHalf
                    val corner = (cornerRadius - borderWidth).toFloat()
                    val corner1 = (cornerRadius - borderWidth).toFloat()
                    if (borderWidth > 0) canvas.drawRoundRect(borderRect, if (rx > 0) rx
                    else 0f, if (ry > 0) ry else 0f, borderPaint)
                    canvas.translate(borderWidth.toFloat(), borderWidth.toFloat())
                    canvas.drawRoundRect(imageRect, if (corner > 0) corner else 0f,
                        if (corner1 > 0) corner1 else 0f,
                        fillPaint)
                }
            }
        } else {
            super.onDraw(canvas)
        }
    }

    /**
     * Changes the paint only; the border still draws only while its width is positive.
     */
    fun setBorderColor(borderColor: Int) {
        borderPaint.color = borderColor
        invalidate()
    }

    fun setBorderWidth(borderWidth: Int) {
        this.borderWidth = borderWidth
        borderPaint.style = Paint.Style.STROKE
        borderPaint.strokeWidth = borderWidth.toFloat()
        invalidate()
    }
}
