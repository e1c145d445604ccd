/*
 * Pull-to-refresh header whose drawing depends on three fields. onMoving stores the clamped pull
 * percent, onRefreshing sets refreshing and starts a redraw, and onFinish clears both and returns
 * 160 to the layout. onDraw lays out the bars from these fields. While refreshing and visible, it
 * also advances phase and schedules its own next frame, so the wave keeps running until onFinish
 * or the view is hidden.
 */
package app.ui.refresh

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import com.fenlator.R
import androidx.core.content.ContextCompat
import refreshapi.PullRefreshHeader
import refreshapi.PullRefreshLayout
import refreshconstant.PullSpinnerStyle
import refreshsimple.PullRefreshComponent
import util.MathUtils
import kotlin.math.abs
import kotlin.math.sin

/**
 * Pull-to-refresh header that draws four rounded bars; they grow while pulling
 * and wave continuously while refreshing.
 */
class RefreshDotsHeader(
    context: Context
) : PullRefreshComponent(context, null, 0), PullRefreshHeader {

    val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, R.color.indicator_active)
    }
    val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, R.color.request_status_play)
        // 110 of 255, so the shadow is drawn at about 43% opacity.
        alpha = 110
    }
    val rect = RectF()

    var pullProgress = 0f
    var refreshing = false
    var phase = 0f

    init {
        // Without this, a view flagged as not drawing skips onDraw and no bars appear.
        setWillNotDraw(false)
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
    }

    override fun getSpinnerStyle(): PullSpinnerStyle = PullSpinnerStyle.STANDARD

    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        height: Int,
        maxDragHeight: Int
    ) {
        super.onMoving(isDragging, percent, offset, height, maxDragHeight)
        // Moves during a refresh are ignored, so the wave's base height stays fixed.
        if (!refreshing) {
            // Values above 1 are kept here, but onDraw clamps heat to 1, so overpulling does not
            // enlarge the bars.
            pullProgress = MathUtils.clampFloat(percent, 0f, 1.4f)
            invalidate()
        }
    }

    override fun onRefreshing(refreshLayout: PullRefreshLayout, height: Int, maxDragHeight: Int) {
        super.onRefreshing(refreshLayout, height, maxDragHeight)
        refreshing = true
        postInvalidateOnAnimation()
    }

    override fun onFinish(refreshLayout: PullRefreshLayout, success: Boolean): Int {
        refreshing = false
        pullProgress = 0f
        invalidate()
        return 160
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val w = width.toFloat()
        val h = height.toFloat()
        val centerX = w * 0.5f
        // The bars sit at 55% of the height, slightly below the middle.
        val centerY = h * 0.55f

        val dotWidth = dp(3.2f)
        val gap = dp(5.5f)
        val dotRadius = dotWidth * 0.5f
        val maxHeight = dp(16f)
        val waveAmp = dp(7f)
        val heat = if (refreshing) 1f else MathUtils.clampFloat(pullProgress, 0f, 1f)

        for (i in 0 until 4) {
            // Offsets -1.5, -0.5, 0.5 and 1.5 place the four bars symmetrically around centerX.
            val center = (i - 1.5f)
            val wave = if (refreshing) {
                ((sin(phase + i * 0.65f) + 1f) * 0.5f)
            } else {
                // Outer bars grow a little less than the inner ones while pulling.
                (1f - abs(center) * 0.18f) * heat
            }
            // At density 2, maxHeight is 32px and waveAmp is 14px. At rest (heat 0) a bar is
            // 14.4px tall; fully pulled, an inner bar is 32 + 14 × 0.91 = 44.74px and an outer bar
            // is 32 + 14 × 0.73 = 42.22px.
            val height = maxHeight * (0.45f + heat * 0.55f) + waveAmp * wave
            val cx = centerX + center * (dotWidth + gap)
            val top = centerY - height * 0.5f
            val left = cx - dotRadius

            rect.set(left, top, left + dotWidth, top + height)
            // The shadow fills the full rect with a wider corner radius. The rect is then shrunk
            // by 0.55dp on each side and 0.8dp top and bottom, and the bar is drawn inside it,
            // leaving a rim of shadow.
            canvas.drawRoundRect(rect, dotRadius * 1.8f, dotRadius * 1.8f, shadowPaint)
            rect.inset(dp(0.55f), dp(0.8f))
            canvas.drawRoundRect(rect, dotRadius, dotRadius, dotPaint)
        }

        if (refreshing && visibility == View.VISIBLE) {
            // phase grows by 0.16 rad per frame, and this self-scheduled redraw is what keeps the
            // animation going.
            phase += 0.16f
            postInvalidateOnAnimation()
        }
    }

    /**
     * Converts dp to pixels with the display density, for example 16dp at density 3 is 48px.
     */
    fun dp(value: Float): Float = value * resources.displayMetrics.density
}
