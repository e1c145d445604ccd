package com.fenlator.mvc.comic.player

// The comic reader's setting choices. Settings are stored and labelled by ordinal, so the
// declaration order stays.

/** How pages follow each other: scrolled top to bottom, or turned sideways. */
enum class ReadingMode(val usesHorizontalLayout: Boolean) {
    WEBTOON(false),
    VERTICAL(false),
    LEFT_TO_RIGHT(true),
    RIGHT_TO_LEFT(true),
}

/** Whether two pages are shown side by side. */
enum class BookSpreadsMode {
    AUTO,
    ALWAYS,
    NEVER,
}

/** Which parts of the screen turn the page back, open the menu, or turn it forward. */
enum class TapZone2 {
    /** Left third back, right third forward, the middle the menu. */
    SIDES,
    /** Narrow strips at the left and right edges turn the page; the rest is the menu. */
    EDGE,
    /** The top third is the menu; below it the left third goes back and the rest forward. */
    KINDLE,
    /** An L along the top and left goes back, one along the bottom and right goes forward. */
    L_SHAPE;

    /**
     * The zone of point ([x], [y]) in an area of [width] x [height]; [reversed] (right-to-left
     * reading) swaps back and forward.
     */
    fun zoneAt(x: Float, y: Float, width: Int, height: Int, reversed: Boolean): TapZone {
        val w = width.toFloat()
        val h = height.toFloat()
        val zone = when (this) {
            SIDES -> if (x < w / 3) TapZone.PREV else if (x > w * 2 / 3) TapZone.NEXT else TapZone.MENU
            EDGE -> if (x < w / 6) TapZone.PREV else if (x > w * 5 / 6) TapZone.NEXT else TapZone.MENU
            KINDLE -> if (y < h / 3) TapZone.MENU else if (x < w / 3) TapZone.PREV else TapZone.NEXT
            L_SHAPE -> when {
                (y < h / 3 && x < w * 2 / 3) || (x < w / 3 && y < h * 2 / 3) -> TapZone.PREV
                (y > h * 2 / 3 && x > w / 3) || (x > w * 2 / 3 && y > h / 3) -> TapZone.NEXT
                else -> TapZone.MENU
            }
        }
        return when {
            !reversed || zone == TapZone.MENU -> zone
            zone == TapZone.PREV -> TapZone.NEXT
            else -> TapZone.PREV
        }
    }
}

/** The screen orientation the reader asks for. */
enum class Orientation {
    SYSTEM,
    PORTRAIT,
    LANDSCAPE,
}

/** One tap zone of the reader's screen. */
enum class TapZone {
    PREV,
    MENU,
    NEXT,
}
