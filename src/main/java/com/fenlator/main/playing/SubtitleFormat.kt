package com.fenlator.main.playing

/** Format of a lyric or subtitle text, as SubtitleFormatDetector reads it. */
enum class SubtitleFormat {
    LRC,
    SRT,
    UNKNOWN,
}
