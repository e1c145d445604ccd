/*
 * Draws a preview of how taps on the reader map to previous, menu and next zones. onDraw fills a
 * 12 x 18 grid inside a padded rounded rectangle and colours each cell by the zone splitMode gives
 * its centre, with mirrored passed through. It then writes the three labels across the middle and
 * a colour legend in the bottom strip. Changing the properties does not by itself redraw the view.
 */
package com.fenlator.mvc.comic.player

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View

class ReaderTapZoneView(context: Context) : View(context) {

    var splitMode: TapZone2 = TapZone2.SIDES

    var mirrored: Boolean = false

    /**
     * A blank label is skipped in the middle row but is still passed to drawText beside its legend
     * box.
     */
    var prevLabel: String = ""

    var menuLabel: String = ""

    var nextLabel: String = ""

    /**
     * Recomputed in every onDraw and shared by the grid, border and label positions.
     */
    val bounds = RectF()
    /**
     * Colour and style are set again before every cell and legend box, because both uses share
     * this one paint.
     */
    val gridPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val zoneLabelPaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FFFFFFFF")
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            11f,
            resources.displayMetrics
        )
        typeface = Typeface.DEFAULT_BOLD
    }
    val scaledZoneLabelPaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FF666666")
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            11f,
            resources.displayMetrics
        )
    }
    val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#22333333")
        style = Paint.Style.STROKE
        strokeWidth = dpToPx(1).toFloat()
    }

    /**
     * Rounds to the nearest pixel; 18 dp at density 2.75 gives 49.5 + 0.5 = 50.
     */
    fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val hPad = dpToPx(18).toFloat()
        val vPad = dpToPx(4).toFloat()
        val gridBottomReserve = dpToPx(26).toFloat()
        // The content rectangle has 18 dp side padding and 4 dp top padding. 30 dp is cut from the
        // bottom: the 26 dp legend strip plus a 4 dp gap.
        bounds.set(
            hPad,
            vPad,
            width - hPad,
            height - gridBottomReserve - dpToPx(4)
        )
        // A view too small for the padding draws nothing, not even the legend.
        if (bounds.width() <= 0f || bounds.height() <= 0f) {
            return
        }
        canvas.drawRoundRect(bounds, dpToPx(8).toFloat(), dpToPx(8).toFloat(), innerZonePaint)

        // Colour a 12 x 18 grid by the zone that each cell's centre falls in.
        val cellWidth = bounds.width() / 12
        val cellHeight = bounds.height() / 18
        for (col in 0 until 12) {
            for (row in 0 until 18) {
                val offsetX = col * cellWidth
                val cellLeft = bounds.left + offsetX
                val offsetY = row * cellHeight
                val cellTop = bounds.top + offsetY
                // Centres are given relative to bounds, not the view, with the bounds size
                // truncated to Int. For example, column 0 of a 240 px wide bounds has centre x =
                // 10.
                gridPaint.color = zoneColor(
                    splitMode.zoneAt(
                        cellWidth / 2f + offsetX,
                        cellHeight / 2f + offsetY,
                        bounds.width().toInt(),
                        bounds.height().toInt(),
                        mirrored
                    )
                )
                gridPaint.style = Paint.Style.FILL
                canvas.drawRect(cellLeft, cellTop, cellLeft + cellWidth, cellTop + cellHeight, gridPaint)
            }
        }
        // Drawn after the grid, so the border lies over the cell edges.
        canvas.drawRoundRect(bounds, dpToPx(8).toFloat(), dpToPx(8).toFloat(), borderPaint)

        // Label centres sit at 18%, 50% and 82% of the bounds width, whatever splitMode is.
        val labelCenters = listOf(
            Pair(
                TapZone.PREV,
                bounds.left + bounds.width() * 0.18f
            ),
            Pair(TapZone.MENU, bounds.centerX()),
            Pair(
                TapZone.NEXT,
                bounds.left + bounds.width() * 0.82f
            )
        )
        val labelCenterY = bounds.centerY()
        // Moving the baseline by half of ascent plus descent centres the glyphs vertically on
        // labelCenterY.
        val labelY = labelCenterY - (zoneLabelPaint.ascent() + zoneLabelPaint.descent()) / 2f
        for ((zone, cx) in labelCenters) {
            val text = when (zone) {
                TapZone.PREV -> prevLabel
                TapZone.MENU -> menuLabel
                TapZone.NEXT -> nextLabel
            }
            if (!text.isBlank()) {
                canvas.drawText(text, cx, labelY, zoneLabelPaint)
            }
        }

        val legendTop = bounds.bottom + dpToPx(17)
        val legendItems = listOf(
            Pair(TapZone.PREV, prevLabel),
            Pair(TapZone.MENU, menuLabel),
            Pair(TapZone.NEXT, nextLabel)
        )
        // The legend splits the full view width, not bounds, into three equal slots; 360 px gives
        // slot centres 60, 180 and 300.
        val itemWidth = width.toFloat() / legendItems.size
        for (idx in legendItems.indices) {
            val (zone, label) = legendItems[idx]
            val boxSize = dpToPx(8).toFloat()
            val itemCenterX = itemWidth / 2f + idx * itemWidth
            // Each box starts 24 dp left of its slot centre, and its text is centred 10 dp right
            // of it.
            val left = itemCenterX - dpToPx(24)
            val top = legendTop - boxSize / 2f
            gridPaint.color = zoneColor(zone)
            gridPaint.style = Paint.Style.FILL
            canvas.drawRoundRect(
                RectF(left, top, left + boxSize, boxSize + top),
                dpToPx(2).toFloat(),
                dpToPx(2).toFloat(),
                gridPaint
            )
            canvas.drawText(
                label,
                itemCenterX + dpToPx(10),
                legendTop - (scaledZoneLabelPaint.ascent() + scaledZoneLabelPaint.descent()) / 2f,
                scaledZoneLabelPaint
            )
        }
    }

    companion object {

        /**
         * Held in the companion object, so every instance shares this faint backdrop filled under
         * the grid.
         */
        val innerZonePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor("#0F111318")
            style = Paint.Style.FILL
        }

        /**
         * Used for both grid cells and legend boxes, so each zone's cells match its legend entry.
         */
        @JvmStatic
        fun zoneColor(
            zone: TapZone,
        ): Int = when (zone) {
            TapZone.PREV -> Color.parseColor("#66E15A7A")
            TapZone.MENU -> Color.parseColor("#663F86F6")
            TapZone.NEXT -> Color.parseColor("#6653B878")
        }
    }
}
