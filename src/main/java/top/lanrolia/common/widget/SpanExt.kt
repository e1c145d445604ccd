/*
 * Appends text runs to a SpannableStringBuilder, each with its own colour, weight and size, and
 * returns the builder so calls chain.
 */
package top.lanrolia.common.widget

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

/** Appends [text] in [color], bold if asked and at [textSizePx] pixels when given. */
fun SpannableStringBuilder.appendStyle(
    text: CharSequence,
    color: Int,
    bold: Boolean = false,
    textSizePx: Int? = null,
): SpannableStringBuilder {
    // The length before appending marks where the run starts, so the spans cover only this text;
    // EXCLUSIVE_EXCLUSIVE keeps text appended later out of them.
    val start = length
    append(text)
    setSpan(ForegroundColorSpan(color), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    if (bold) setSpan(StyleSpan(Typeface.BOLD), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    if (textSizePx != null) setSpan(AbsoluteSizeSpan(textSizePx), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return this
}
