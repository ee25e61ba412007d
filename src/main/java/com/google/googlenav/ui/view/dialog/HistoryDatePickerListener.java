/*
 * Receives the date picked in FriendHistoryDialog's calendar and either jumps the pager to it or
 * shows a toast.
 */
package com.google.googlenav.ui.view.dialog;

import android.app.DatePickerDialog;
import android.os.Build;
import android.widget.DatePicker;
import android.widget.Toast;

import com.google.googlenav.StringResources;
import com.google.googlenav.friend.history.HistoryDay;

class HistoryDatePickerListener implements DatePickerDialog.OnDateSetListener {
    final FriendHistoryDialog owner;

    HistoryDatePickerListener(FriendHistoryDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // Older pickers have no max date, so future dates are rejected here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB || FriendHistoryDialog.getToday().compareDay(new HistoryDay(year, month, day)) >= 0) {
            // Accepted dates replace the pager contents with the opt-in page built by showDate.
            this.owner.showDate(new HistoryDay(year, month, day));
            return;
        }
        // Reached only below Honeycomb with a date after today.
        Toast.makeText(this.owner.getContext(), StringResources.getString(657), Toast.LENGTH_LONG).show();
    }
}
