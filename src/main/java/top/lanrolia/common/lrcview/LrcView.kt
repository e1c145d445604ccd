package top.lanrolia.common.lrcview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import java.io.File

/**
 * The maker's lyrics view: shows LRC lyrics ("[mm:ss.xx]text" lines) with the line of the play
 * position in the middle, highlighted; updateTime moves it along. Without lyrics it shows the label.
 */
class LrcView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    /** One lyrics line: its start time in ms and its text. */
    class LrcLine(val time: Long, val text: String)

    /** Told the time of the line the user dragged to; true when the player moved there. */
    fun interface OnPlayClickListener {
        fun onPlayClick(time: Long): Boolean
    }

    private val lines = ArrayList<LrcLine>()
    private val normalPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = sp(15f)
        color = Color.parseColor("#99FFFFFF")
    }
    private val currentPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = sp(17f)
        color = Color.WHITE
    }
    private val lineSpace = sp(16f)

    /** Shown while there are no lyrics. */
    private var label: String? = "暂无歌词"

    /** Index of the line of the play position, -1 before the first line. */
    var currentLine = -1
        private set

    /** Told when the view is tapped. */
    var onTapListener: (() -> Unit)? = null

    private var draggable = false
    private var onPlayClickListener: OnPlayClickListener? = null
    private var dragOffset = 0f

    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            onTapListener?.invoke()
            return onTapListener != null
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (!draggable || lines.isEmpty()) return false
            dragOffset += distanceY
            invalidate()
            return true
        }
    })

    /** Parses and shows the lyrics text; an empty text clears the view. */
    fun loadLrc(lrcText: String?) {
        runOnUi {
            lines.clear()
            lines.addAll(parse(lrcText.orEmpty()))
            currentLine = -1
            dragOffset = 0f
            invalidate()
        }
    }

    /** Reads a UTF-8 .lrc file and shows it. */
    fun loadLrc(file: File) {
        loadLrc(if (file.isFile) file.readText(Charsets.UTF_8) else "")
    }

    fun hasLrc(): Boolean = lines.isNotEmpty()

    fun isLoaded(): Boolean = lines.isNotEmpty()

    /** Drops the lyrics, showing the label again. */
    fun reset() {
        loadLrc("")
    }

    fun setLabel(text: String?) {
        runOnUi {
            label = text
            invalidate()
        }
    }

    /** Lets the user drag the lyrics; on release the listener gets the time of the middle line. */
    fun setDraggable(draggable: Boolean, listener: OnPlayClickListener?) {
        this.draggable = draggable
        onPlayClickListener = if (draggable) listener else null
    }

    /** Moves to the line of the given play position (ms). */
    fun updateTime(time: Long) {
        runOnUi {
            val index = lineAt(time)
            if (index != currentLine) {
                currentLine = index
                invalidate()
            }
        }
    }

    /** Runs the action on the main thread: now when already there, else posted. */
    fun runOnUi(action: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) action.run() else post(action)
    }

    private fun lineAt(time: Long): Int {
        var found = -1
        for (i in lines.indices) {
            if (lines[i].time <= time) found = i else break
        }
        return found
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val handled = gestures.onTouchEvent(event)
        if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
            if (dragOffset != 0f) {
                val step = currentPaint.textSize + lineSpace
                val target = (currentLine.coerceAtLeast(0) + Math.round(dragOffset / step)).coerceIn(0, lines.size - 1)
                dragOffset = 0f
                val listener = onPlayClickListener
                if (listener != null && listener.onPlayClick(lines[target].time)) {
                    currentLine = target
                }
                invalidate()
            }
        }
        return handled || super.onTouchEvent(event)
    }

    override fun onDraw(canvas: Canvas) {
        val centerX = width / 2f
        val centerY = height / 2f
        if (lines.isEmpty()) {
            label?.let { canvas.drawText(it, centerX, centerY, currentPaint) }
            return
        }
        val step = currentPaint.textSize + lineSpace
        val middle = currentLine.coerceAtLeast(0)
        for (i in lines.indices) {
            val y = centerY + (i - middle) * step - dragOffset
            if (y < -step || y > height + step) continue
            canvas.drawText(lines[i].text, centerX, y, if (i == currentLine) currentPaint else normalPaint)
        }
    }

    private fun sp(value: Float): Float = value * resources.displayMetrics.scaledDensity

    companion object {
        private val TIME_TAG = Regex("""\[(\d+):(\d{1,2})(?:[.:](\d{1,3}))?]""")

        /** Lines of an LRC text in time order; a line with several time tags is repeated. */
        @JvmStatic
        fun parse(lrcText: String): List<LrcLine> {
            val result = ArrayList<LrcLine>()
            for (raw in lrcText.lineSequence()) {
                val tags = TIME_TAG.findAll(raw).toList()
                if (tags.isEmpty()) continue
                val text = raw.substring(tags.last().range.last + 1).trim()
                for (tag in tags) {
                    val minutes = tag.groupValues[1].toLong()
                    val seconds = tag.groupValues[2].toLong()
                    val fraction = tag.groupValues[3]
                    val millis = when (fraction.length) {
                        0 -> 0L
                        1 -> fraction.toLong() * 100
                        2 -> fraction.toLong() * 10
                        else -> fraction.toLong()
                    }
                    result.add(LrcLine(minutes * 60_000 + seconds * 1000 + millis, text))
                }
            }
            result.sortBy { it.time }
            return result
        }
    }
}
