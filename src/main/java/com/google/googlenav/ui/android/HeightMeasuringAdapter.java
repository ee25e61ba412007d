/*
 * Gives list adapters a way to compute the full height of all their rows without a ListView.
 */
package com.google.googlenav.ui.android;

import android.view.View;
import android.widget.BaseAdapter;

public abstract class HeightMeasuringAdapter extends BaseAdapter {

  /**
   * Builds each row with no convertView or parent and measures it at most widthSpec wide, with an
   * unspecified height. The result is the sum plus one SPACING; for example rows of 50 and 70 give
   * 120 + SPACING, and an empty adapter gives just SPACING.
   */
  public int measureTotalHeight(int widthSpec) {
    int height = 0;
    int count = getCount();
    for (int i = 0; i < count; i++) {
      View view = getView(i, null, null);
      view.measure(View.MeasureSpec.makeMeasureSpec(widthSpec,
                                               View.MeasureSpec.AT_MOST),
                   0);
      height += view.getMeasuredHeight();
    }

    return height + RealtimeScheduleTransitStationView.SPACING;
  }
}
