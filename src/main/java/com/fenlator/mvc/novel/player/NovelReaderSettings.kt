/*
 * Holds the reader's display settings as a data class of read-only fields, so a change is made
 * with copy(): it yields a new instance and carries every other field over.
 */
package com.fenlator.mvc.novel.player

import android.graphics.Color

data class NovelReaderSettings(
    val fontSize: Float = 20f,
    val lineSpacing: Float = 1.6f,
    val horizontalPaddingDp: Int = 20,
    val verticalPaddingDp: Int = 16,
    val backgroundColor: Int = Color.parseColor("#FFFDF9F0"),
    val textColor: Int = Color.parseColor("#FF46495A"),
    val brightness: Int = -1,
    val nightMode: Boolean = false,
    val colorPosition: Int = 0,
    val keepScreenOn: Boolean = true,
    val hideStatusBar: Boolean = false,
    val showChapterTitleIndicator: Boolean = true,
    val showReadingProgressIndicator: Boolean = true,
    val pageMode: ReadMode = ReadMode.VERTICAL_SCROLL
)
