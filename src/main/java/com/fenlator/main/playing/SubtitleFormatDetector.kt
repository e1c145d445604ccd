/*
 * Classifies subtitle text as SRT, LRC or unknown, trusting the body first and using the URL's
 * extension only as a fallback.
 */
package com.fenlator.main.playing

object SubtitleFormatDetector {
    fun detect(url: String, content: String): SubtitleFormat = detectFormat(url, content)


    val SRT_PATTERN = Regex(
        pattern = "(?m)^\\s*\\d{1,2}:\\d{2}:\\d{2}[,.]\\d{1,3}\\s*-->\\s*\\d{1,2}:\\d{2}:\\d{2}[,.]\\d{1,3}(?:\\s+.*)?\\s*$",
    )
    val LRC_PATTERN = Regex("(?m)^\\s*\\[\\d{2}:\\d{2}(?:\\.\\d{2,3})?]\\s*.*$")

    /** 內容比副檔名 authoritative。 */
    fun detectFormat(url: String, content: String): SubtitleFormat {
        // SRT/LRC pattern 以完整 body 為準; URL 只是 fallback。
        val path = url.trim().substringBefore('#').substringBefore('?')
        // SRT is tested before LRC, so a body that matches both patterns is SRT; for example,
        // "a.lrc" holding an SRT cue line returns SRT.
        return when {
            SRT_PATTERN.containsMatchIn(content) -> SubtitleFormat.SRT
            LRC_PATTERN.containsMatchIn(content) -> SubtitleFormat.LRC
            // Query and fragment are stripped first, and the match ignores case, so "sub.LRC?x=1"
            // still counts as LRC.
            path.endsWith(".lrc", ignoreCase = true) -> SubtitleFormat.LRC
            path.endsWith(".srt", ignoreCase = true) -> SubtitleFormat.SRT
            else -> SubtitleFormat.UNKNOWN
        }
    }
}
