package top.lanrolia.common.lrcview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import java.io.File

/**
 * Shows the lyrics of an LRC text ("[mm:ss.xx]line", a line may carry several time tags): the line
 * being sung in the middle, highlighted, the lines before and after it above and below. Without
 * lyrics it shows the label.
 */
class LrcView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    /** Receives a long press on a lyric line with that line's time; true when it played. */
    fun interface OnPlayClickListener {
        fun onPlayClick(time: Long): Boolean
    }

    private class Line(val time: Long, val text: String)

    private val lines = ArrayList<Line>()

    /** The index of the line being sung, or -1 before the first line. */
    var currentLine = -1
        private set
    private val density = resources.displayMetrics.density
    private val lineSpacing = 16 * density
    private val normalPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = 15 * density
        color = Color.argb(0x99, 0xff, 0xff, 0xff)
        textAlign = Paint.Align.CENTER
    }
    private val currentPaint = Paint(normalPaint).apply { color = Color.WHITE }

    /** The text shown while there are no lyrics. */
    var label: String? = null
        private set

    /** Runs when the view is tapped. */
    var onTap: (() -> Unit)? = null

    /** Receives a long press on a line with the line's time. */
    var onPlayClickListener: OnPlayClickListener? = null
    private var pressY = 0f
    private var longPressed = false
    private val longPress = Runnable {
        longPressed = true
        lineAt(pressY)?.let { onPlayClickListener?.onPlayClick(it.time) }
    }

    fun setLabel(text: String?) {
        label = text
        invalidate()
    }

    fun isLoaded(): Boolean = lines.isNotEmpty()

    /** Runs [action] now when on the main thread, else posts it there. */
    fun runOnUi(action: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) action.run() else post(action)
    }

    /** Clears the lyrics; the label shows again. */
    fun reset() {
        lines.clear()
        currentLine = -1
        invalidate()
    }

    /** Shows the lyrics of the LRC [text]; an empty text clears them. */
    fun loadLrc(text: String) {
        runOnUi {
            reset()
            lines += parse(text)
            invalidate()
        }
    }

    /** Shows the lyrics of the LRC [file]. */
    fun loadLrc(file: File) {
        loadLrc(runCatching { file.readText() }.getOrDefault(""))
    }

    /** Moves to the line sung at [time] (ms). */
    fun updateTime(time: Long) {
        runOnUi {
            val index = lines.indexOfLast { it.time <= time }
            if (index != currentLine) {
                currentLine = index
                invalidate()
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                pressY = event.y
                longPressed = false
                postDelayed(longPress, ViewConfiguration.getLongPressTimeout().toLong())
            }
            MotionEvent.ACTION_UP -> {
                removeCallbacks(longPress)
                if (!longPressed) performClick()
            }
            MotionEvent.ACTION_CANCEL -> removeCallbacks(longPress)
        }
        return true
    }

    /** The line drawn at [y], as [onDraw] places them. */
    private fun lineAt(y: Float): Line? {
        val step = normalPaint.textSize + lineSpacing
        val index = Math.round((y - height / 2f + normalPaint.textSize / 2) / step) + currentLine.coerceAtLeast(0)
        return lines.getOrNull(index)
    }

    override fun performClick(): Boolean {
        super.performClick()
        onTap?.invoke()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centerX = width / 2f
        val centerY = height / 2f
        if (lines.isEmpty()) {
            label?.let { canvas.drawText(it, centerX, centerY, currentPaint) }
            return
        }
        val step = normalPaint.textSize + lineSpacing
        for (i in lines.indices) {
            val y = centerY + (i - currentLine.coerceAtLeast(0)) * step
            if (y < -step || y > height + step) continue
            canvas.drawText(lines[i].text, centerX, y, if (i == currentLine) currentPaint else normalPaint)
        }
    }

    private fun parse(text: String): List<Line> {
        val result = ArrayList<Line>()
        for (raw in text.lines()) {
            val tags = TAG.findAll(raw).toList()
            if (tags.isEmpty()) continue
            val content = raw.substring(tags.last().range.last + 1).trim()
            for (tag in tags) {
                val (min, sec, frac) = tag.destructured
                val fracMs = if (frac.isEmpty()) 0L else (frac + "00").substring(0, 3).toLong()
                result += Line(min.toLong() * 60_000 + sec.toLong() * 1000 + fracMs, content)
            }
        }
        result.sortBy { it.time }
        return result
    }

    private companion object {
        val TAG = Regex("""\[(\d{1,3}):(\d{1,2})(?:[.:](\d{1,3}))?]""")
    }
}
