package com.fenlator.mvc.mine.message.waqu

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Times of the message rows, from the server's "yyyy-MM-dd HH:mm:ss": today shows the clock time,
 * this year the month and day, older ones the full date. Text that does not parse is shown as is.
 */
object MessageTimeFormatter {
    private const val SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss"

    @JvmStatic
    fun format(context: Context, createTime: String?): String = format(createTime, "MM-dd")

    /** Like [format], with the clock time kept on dates of this year. */
    @JvmStatic
    fun format2(context: Context, createTime: String?): String = format(createTime, "MM-dd HH:mm")

    private fun format(createTime: String?, thisYearPattern: String): String {
        if (createTime.isNullOrBlank()) return ""
        val date = runCatching { SimpleDateFormat(SERVER_PATTERN, Locale.getDefault()).parse(createTime) }.getOrNull()
            ?: return createTime
        val then = Calendar.getInstance().apply { time = date }
        val now = Calendar.getInstance()
        val pattern = when {
            then.get(Calendar.YEAR) != now.get(Calendar.YEAR) -> "yyyy-MM-dd"
            then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR) -> "HH:mm"
            else -> thisYearPattern
        }
        return SimpleDateFormat(pattern, Locale.getDefault()).format(date)
    }
}
