/*
 * Host-side operations on history days, segments and visits, plus clearing and image loading.
 * onMerge and onLoadImage report back through the Callback or ImageCallback they are given.
 */
package com.google.googlenav.ui.view.dialog;

import com.google.googlenav.friend.history.DayVisit;
import com.google.googlenav.friend.history.HistoryDay;
import com.google.googlenav.friend.history.HistorySegment;

public interface HistoryListener {

    void onMerge(HistoryDay day, HistoryDay startTime, HistoryDay endTime, Callback c);

    void onChange(HistoryDay day, HistorySegment segment);

    void onUpdate(HistoryDay day, DayVisit visit);

    void onClear();

    void onLoadImage(String url, ImageCallback callback);
}
