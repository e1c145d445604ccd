/*
 * Draws a bitmap poster centered in the view, framed by a decoration chosen by the skin. A
 * six-second linear ValueAnimator loops forever and writes its fraction into phase. Each frame
 * then redraws, and onDraw turns phase into pulse, sway or ring offsets. Every skin ends by
 * calling drawPoster, which fills the shared square bounds with the shader as a center-cropped
 * rounded rectangle.
 */
package artwork

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.View
import android.view.animation.LinearInterpolator
import app.player.compat.PermissionChecker
import com.fenlator.R
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin

class ArtworkPreviewView(
    context: Context
) : View(context) {

    var poster: Bitmap? = null
    var skin: ArtworkSkin = ArtworkSkin.DreamPoster
    var playOnAttach = false
    var animationEnabled = true
    var rounded = false
    var phase = 0f

    /** Back to the first frame of the cycle. */
    fun reset() { phase = 0f }
    val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 6_000L
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener {
            phase = it.animatedFraction
            invalidate()
        }
    }

    val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val outlinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    val bounds = RectF()
    var shader: BitmapShader? = null
    val clipPath = Path()
    val shaderMatrix = Matrix()

    /**
     * A paused animator resumes from its paused fraction, and a stopped one starts from zero. A
     * running animator is left alone, so the phase does not jump.
     */
    fun startAnimation() {
        when {
            animator.isPaused -> animator.resume()
            animator.isStarted.not() -> animator.start()
            animator.isRunning.not() -> animator.start()
        }
    }

    /**
     * Only a started, unpaused animator is paused, so calling this repeatedly or before any start
     * does nothing.
     */
    fun pauseAnimation() {
        if (animator.isStarted && animator.isPaused.not()) animator.pause()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (playOnAttach && animationEnabled) startAnimation()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val posterBitmap = poster ?: return
        // Rounded uses 94% of the shorter side, otherwise 76%. For example, a 1000x800 view that
        // is not rounded gives min(760, 608) = 608, a square centered at (500, 400).
        val previewSize = (minOf(width * if (rounded) 0.94f else 0.76f, height * if (rounded.not()) 0.76f else 0.94f))
        val centerX = width / 2f
        val centerY = height / 2f
        bounds.set(
            centerX - previewSize / 2f,
            centerY - previewSize / 2f,
            centerX + previewSize / 2f,
            centerY + previewSize / 2f
        )
        // Rounded mode draws only the poster with a 10dp corner and skips every skin decoration.
        if (rounded) {
            drawPoster(canvas, posterBitmap, 10f * resources.displayMetrics.density, 0f)
            return
        }

        val progress = if (animationEnabled) phase else 0f
        when (skin) {
            // The player shows its album cover for this skin and hides this view.
            ArtworkSkin.ClassicVinyl -> Unit

            ArtworkSkin.DreamPoster -> {
                // Pulse rises from 0 at phase 0 to 1 at phase 0.5 and falls back, so the halo
                // radius swings between 58% and 62% of the width.
                val pulse = (1f - cos(progress * Math.PI * 2f).toFloat()) / 2f
                fillPaint.color = PermissionChecker.ColorResolver.getColor(context, R.color.artwork_halo)
                // Alpha is set after color because setting the color also replaces the paint's
                // alpha.
                fillPaint.alpha = 90
                canvas.drawCircle(
                    bounds.centerX(),
                    bounds.centerY(),
                    bounds.width() * (0.58f + pulse * 0.04f),
                    fillPaint
                )
                canvas.save()
                canvas.scale(
                    1f + pulse * 0.04f,
                    1f + pulse * 0.04f,
                    bounds.centerX(),
                    bounds.centerY()
                )
                drawPoster(canvas, posterBitmap, 24f * resources.displayMetrics.density, 0f)
                canvas.restore()
                if (animationEnabled) {
                    fillPaint.color = PermissionChecker.ColorResolver.getColor(context, R.color.design_accent)
                    repeat(10) { i ->
                        val intensity = (progress + 0.137f * i) % 1f
                        // sin stays in 0..1 over this range, so alpha runs from 50 at the ends of
                        // the rise to 150 midway.
                        val alpha = (50 + 100 * sin(intensity * PI).toFloat()).toInt().coerceIn(0, 150)
                        fillPaint.alpha = alpha
                        // (i*37)%76 scatters x between 12% and 87% of the width. For example, i=1
                        // gives 0.49 and i=2 gives 0.86.
                        val px = width * (0.12f + ((i * 37) % 76) / 100f)
                        val py = height * (0.88f - intensity * 0.76f)
                        canvas.drawCircle(px, py, (1.5f + i % 3) * resources.displayMetrics.density, fillPaint)
                    }
                }
            }

            ArtworkSkin.StageCurtain -> {
                // One full sine per cycle sways the poster by up to 2.5% of the frame width either
                // way.
                val translateX = if (animationEnabled) sin(progress * PI * 2f).toFloat() * bounds.width() * 0.025f else 0f
                fillPaint.color = PermissionChecker.ColorResolver.getColor(context, R.color.artwork_matte)
                // The matte corner is 18 raw pixels, not dp, and the outline later reuses the same
                // rectangle.
                canvas.drawRoundRect(bounds, 18f, 18f, fillPaint)
                canvas.save()
                canvas.translate(translateX, 0f)
                drawPoster(
                    canvas = canvas,
                    posterBitmap = posterBitmap,
                    radius = 16f * resources.displayMetrics.density,
                    inset = 10f * resources.displayMetrics.density
                )
                // Restoring here keeps the sway off the outline, which is drawn last so it sits
                // above the poster.
                canvas.restore()
                outlinePaint.color = PermissionChecker.ColorResolver.getColor(context, R.color.artwork_border)
                outlinePaint.strokeWidth = resources.displayMetrics.density * 2f
                canvas.drawRoundRect(bounds, 18f, 18f, outlinePaint)
            }

            ArtworkSkin.SignalLock -> {
                // 4π makes the rings complete two pulses per six-second cycle.
                val loop = if (animationEnabled) (1f - cos(progress * 4f * PI).toFloat()) / 2f else 0f
                outlinePaint.color = PermissionChecker.ColorResolver.getColor(context, R.color.media_waveform)
                outlinePaint.strokeWidth = resources.displayMetrics.density * 3f
                repeat(3) { i ->
                    val phaseOffset = ((loop + i.toFloat() / 3f) % 1f)
                    outlinePaint.alpha = (120 * (1f - phaseOffset)).toInt()
                    canvas.drawCircle(bounds.centerX(), bounds.centerY(), bounds.width() * (0.51f + phaseOffset * 0.12f), outlinePaint)
                }
                // A radius of half the square's width turns the poster into a circle.
                drawPoster(canvas, posterBitmap, bounds.width() / 2f, 0f)
            }
        }
    }

    /**
     * Draws nothing when shader is null. Inset is applied to a copy, so bounds is unchanged for
     * later drawing.
     */
    fun drawPoster(canvas: Canvas, posterBitmap: Bitmap, radius: Float, inset: Float) {
        val targetBounds = RectF(bounds).apply { inset(inset, inset) }
        val localShader = shader ?: return
        // The larger ratio makes the bitmap cover the target. For example, 1200x800 into 600x600
        // gives scale 0.75, so the image is 900x600 and dx is left - 150.
        val scale = max(targetBounds.width() / posterBitmap.width, targetBounds.height() / posterBitmap.height)
        val dx = targetBounds.left + (targetBounds.width() - posterBitmap.width * scale) / 2f
        val dy = targetBounds.top + (targetBounds.height() - posterBitmap.height * scale) / 2f
        shaderMatrix.setScale(scale, scale)
        shaderMatrix.postTranslate(dx, dy)
        localShader.setLocalMatrix(shaderMatrix)
        bitmapPaint.shader = localShader
        clipPath.reset()
        clipPath.addRoundRect(targetBounds, radius, radius, Path.Direction.CW)
        canvas.drawPath(clipPath, bitmapPaint)
        // The shader is cleared so later uses of bitmapPaint do not keep drawing the poster.
        bitmapPaint.shader = null
    }
}
