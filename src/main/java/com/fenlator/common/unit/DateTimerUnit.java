/*
 * Shows a date picker limited to the span from 120 years ago up to today, starting eighteen years
 * back. getValue reads the picked date as strings. setValue moves the picker to a date given as
 * text and ignores text it cannot parse.
 */
package com.fenlator.common.unit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import base.BaseUnit;

import com.fenlator.databinding.UnitDateTimerBinding;

import java.util.Calendar;

public class DateTimerUnit extends BaseUnit<UnitDateTimerBinding, Object> {
    public DateTimerUnit(Context context, AttributeSet set) {
        super(context, set);
    }

    @Override
    public void bindView() {
        binding.datePicker.setVisibility(View.VISIBLE);
        binding.dateWheels.setVisibility(View.GONE);

        final Calendar today = Calendar.getInstance();
        binding.datePicker.setMaxDate(today.getTimeInMillis());

        Calendar min = (Calendar) today.clone();
        min.add(Calendar.YEAR, -120);
        binding.datePicker.setMinDate(min.getTimeInMillis());

        Calendar initDate = (Calendar) today.clone();
        initDate.add(Calendar.YEAR, -18);
        binding.datePicker.updateDate(initDate.get(Calendar.YEAR), initDate.get(Calendar.MONTH), initDate.get(Calendar.DAY_OF_MONTH));
    }

    public String[] getValue() {
        // The picker's month counts from zero, so March (2) becomes "03"; month and day are padded
        // to two digits, the year is not.
        return new String[]{
                String.valueOf(binding.datePicker.getYear()),
                String.format("%02d", binding.datePicker.getMonth() + 1),
                String.format("%02d", binding.datePicker.getDayOfMonth())
        };
    }

    public void setValue(String value) {
        if (value == null || value.trim().isEmpty()) {
            return;
        }
        // Accepts "year-month-day" or "month-day", and any parts after the third are ignored; with
        // two parts the year is the one eighteen years back, so "7-15" picks July 15 of that year.
        String[] parts = value.split("-");
        try {
            int year;
            int month;
            int day;
            if (parts.length >= 3) {
                year = Integer.parseInt(parts[0]);
                month = Integer.parseInt(parts[1]);
                day = Integer.parseInt(parts[2]);
            } else if (parts.length == 2) {
                Calendar initDate = Calendar.getInstance();
                initDate.add(Calendar.YEAR, -18);
                year = initDate.get(Calendar.YEAR);
                month = Integer.parseInt(parts[0]);
                day = Integer.parseInt(parts[1]);
            } else {
                return;
            }
            // The month is made zero-based for the picker; a non-numeric part throws
            // NumberFormatException before this call, leaving the picker unchanged.
            binding.datePicker.updateDate(year, month - 1, day);
        } catch (NumberFormatException ignore) {}
    }
}
