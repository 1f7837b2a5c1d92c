/*
 * Shows a date picker that opens on the current date and writes the chosen date into a text view.
 */
package com.quaralia.androidmobile.core.control;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

public class AlertUtil {

    /** Picks a date, starting from today, and writes it into view (a TextView) as yyyy-MM-dd. */
    public static void chooseDate(Activity activity, final View view) {
        // Read once when the dialog is built, so the picker opens on the device's local date at
        // that moment.
        Calendar today = Calendar.getInstance();
        // Calendar months are zero-based, so the listener adds one before formatting: the third
        // month arrives as 2 and is written as 03. Locale.US keeps the digits ASCII.
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
                ((TextView) view).setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
    }
}
