/*
 * Formats the date chosen in a picker dialog into an EditText.
 */
package com.fenlator.customer.service.v3

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.EditText
import java.util.Locale

/** Writes the picked date into [target] as yyyy-MM-dd. */
class DatePickedListener(
    val target: EditText,
) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        // DatePicker months start at zero, so month 0 is written as 01. Locale.ROOT keeps the
        // digits ASCII.
        target.setText(String.format(Locale.ROOT, "%04d-%02d-%02d", year, month + 1, dayOfMonth))
    }
}
