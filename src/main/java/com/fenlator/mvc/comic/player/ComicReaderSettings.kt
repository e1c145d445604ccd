/*
 * Holds the reader preferences as an immutable value with a default for each field. Callers change
 * a setting with copy, as the tap-zone handler does.
 */
package com.fenlator.mvc.comic.player

/**
 * A brightness of -1 means no value is set. The settings panel shows 127 for any negative
 * brightness.
 */
data class ComicReaderSettings(
    val preloadCount: Int = 6,
    val readingMode: ReadingMode = ReadingMode.WEBTOON,
    val bookSpreadsMode: BookSpreadsMode = BookSpreadsMode.AUTO,
    val tapZoneLayout: TapZone2 = TapZone2.SIDES,
    val screenOrientation: Orientation = Orientation.SYSTEM,
    val volumeKeyNavigation: Boolean = true,
    val keepScreenOn: Boolean = true,
    val statusBarCapsuleEnabled: Boolean = true,
    val secureScreenEnabled: Boolean = false,
    val brightness: Int = -1,
    val eyeCareEnabled: Boolean = false,
    val eyeCareDarkness: Int = 24,
    val magnifierEnabled: Boolean = true,
    val autoScrollEnabled: Boolean = false,
    val autoScrollSpeed: Int = 4,
    val autoNextChapter: Boolean = false,
)
