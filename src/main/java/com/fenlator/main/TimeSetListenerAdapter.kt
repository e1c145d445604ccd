/*
 * Adapts a time picker callback to a function that takes minutes since midnight, computed as
 * hourOfDay * 60 + minute. For example, 13:45 gives 825, and the result ranges from 0 to 1439.
 */
package com.fenlator.main

import android.app.TimePickerDialog
import android.widget.TimePicker

class TimeSetListenerAdapter(private val function: (Int) -> Unit) : TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(
        view: TimePicker?,
        hourOfDay: Int,
        minute: Int
    ) {
        val minutesOfDay: Int = hourOfDay * 60 + minute
        function(minutesOfDay)
    }
}
