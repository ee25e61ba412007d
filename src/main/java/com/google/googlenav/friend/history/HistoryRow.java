/*
 * Base for one day's row in the history list; rows sort by their day, and each subclass fills a
 * shared row view in bindView.
 */
package com.google.googlenav.friend.history;

import android.view.View;

public abstract class HistoryRow implements Comparable {

    @Override
    public int compareTo(Object other) {
        // Casts its argument, so comparing with anything other than a HistoryRow throws
        // ClassCastException.
        return compareRows((HistoryRow) other);
    }

    protected final HistoryDay day;

    public HistoryRow(HistoryDay historyday) {
        day = historyday;
    }

    public HistoryDay getDay() {
        return day;
    }

    public String getDayText() {
        return day.getDisplayName();
    }

    public int compareRows(HistoryRow rightRow) {
        return day.compareDay(rightRow.day);
    }

    public abstract void bindView(View view);
}
