/*
 * Turns one raw LRC line into a timed line using the supplied regex, whose groups hold minutes,
 * seconds, an optional fraction and the text.
 */
package com.fenlator.mvc.feed.v3

internal class FeedV3LrcLineParser(
    private val pattern: Regex
) : (String) -> FeedV3Fragment.LrcLine? {
    override fun invoke(rawLine: String): FeedV3Fragment.LrcLine? {
        val line = rawLine.trim()
        // A line that does not match yields null, and minutes or seconds that cannot be parsed
        // count as zero.
        val matched = pattern.find(line) ?: return null
        val minute = matched.groupValues[1].toLongOrNull() ?: 0L
        val second = matched.groupValues[2].toLongOrNull() ?: 0L
        val fractionRaw = matched.groupValues.getOrElse(3) { "" }
        // One digit means tenths, two mean hundredths, otherwise milliseconds
        val fractionMs = when (fractionRaw.length) {
            1 -> (fractionRaw.toLongOrNull() ?: 0L) * 100L
            2 -> (fractionRaw.toLongOrNull() ?: 0L) * 10L
            else -> fractionRaw.take(3).toLongOrNull() ?: 0L
        }
        val timeText = matched.groupValues[4].trim()
        // For example, minute 1, second 2 and fraction "5" give 60000 + 2000 + 500 = 62500 ms, and
        // a fraction "1234" keeps only 123.
        val timeMs = minute * 60_000L + second * 1_000L + fractionMs
        return FeedV3Fragment.LrcLine(timeMs, timeText)
    }
}
