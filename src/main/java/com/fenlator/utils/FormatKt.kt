/*
 * Formatting helpers. formatPrice rounds a Double to two decimals and drops trailing zeros.
 * formatRelativeTime turns a "yyyy-MM-dd HH:mm" timestamp into a localized age or a plain date,
 * and it builds those age strings with getString, which resolves resources through the context
 * from LocaleHelper.wrap.
 */
@file:SuppressLint("SimpleDateFormat")
@file:JvmName("FormatKt")

package com.fenlator.utils

import android.annotation.SuppressLint
import androidx.annotation.StringRes
import com.fenlator.R
import locale.LocaleHelper
import java.lang.ref.SoftReference
import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

private val dateFormatLazy = lazy { SimpleDateFormat("yyyy-MM-dd HH:mm:ss") }


const val ZERO = 0

private val threadLocalCache: ThreadLocal<SoftReference<HashMap<Any, Any?>>> =
    object : ThreadLocal<SoftReference<HashMap<Any, Any?>>>() {
        protected override fun initialValue(): SoftReference<HashMap<Any, Any?>> {
            return SoftReference<HashMap<Any, Any?>>(HashMap<Any, Any?>())
        }
    }

/**
 * The Double goes through toString, so BigDecimal sees its shortest decimal form; e.g. 12.345
 * gives "12.35" and 10.0 gives "10". NaN or infinity makes BigDecimal throw NumberFormatException.
 */
fun Double?.formatPrice(): String {
    val numStr = when (this) {
        null -> return "0"
        else -> this.toString()
    }
    return BigDecimal(numStr)
        .setScale(2, RoundingMode.HALF_UP)
        .let { decimal ->
            if (decimal.signum() == 0) {
                // A value that rounds to zero is built as 0 with scale 0, so 0.004 yields "0"
                // rather than "0.00".
                BigDecimal(BigInteger.ZERO, 0)
            } else {
                decimal.stripTrailingZeros()
            }
        }
        .toPlainString()
}

fun String.formatRelativeTime(): String {
    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
    val dateFormat = SimpleDateFormat("yyyy-MM-dd")
    val current = sdf.format(Date())
    try {
        val startTime = sdf.parse(this)
        // The current time is formatted and then parsed, so both sides are compared at minute
        // precision.
        val nowTime = sdf.parse(current)
        val diffInMillis = nowTime.time - startTime.time
        val diffInDays = diffInMillis / (1000 * 60 * 60 * 24)
        val diffInHours = diffInMillis / (1000 * 60 * 60)
        val diffInMinutes = diffInMillis / (1000 * 60)
        val diffInSeconds = diffInMillis / 1000

        // 重置小时数，以便计算剩余的小时数
        val remainingHours = diffInHours - (diffInDays * 24)
        // 重置分钟数，以便计算剩余的分钟数
        val remainingMinutes = diffInMinutes - (diffInDays * 24 * 60) - (remainingHours * 60)
        // 重置秒数，以便计算剩余的秒数
        val remainingSeconds =
            diffInSeconds - (diffInDays * 24 * 60 * 60) - (remainingHours * 60 * 60) - (remainingMinutes * 60)

        // The largest unit wins: 26 h 5 min gives 1 day, 3 h 20 min gives 3 hours, and more than
        // 15 days shows the start date. A start time in the future gives values of 0 or below and
        // reaches the seconds branch.
        return when {
            diffInDays > 15 -> dateFormat.format(startTime)
            diffInDays > 0 -> getString(R.string.days_format_string, diffInDays)
            remainingHours > 0 -> getString(R.string.hours_format_string, remainingHours)
            remainingMinutes > 0 -> getString(R.string.minutes_format_string, remainingMinutes)
            else -> getString(R.string.seconds_format_string, remainingSeconds)
        }
    } catch (e: ParseException) {
        e.printStackTrace()
    }
    // Unparseable input is logged and yields an empty string.
    return ""
}

fun getString(@StringRes resId: Int, vararg formatArgs: Any) =
    LocaleHelper.wrap(top.lanrolia.common.AppContainer.getApplication()).let {
        if (formatArgs.isEmpty()) {
            it.getString(resId)
        } else {
            it.getString(resId, *formatArgs)
        }
    }
