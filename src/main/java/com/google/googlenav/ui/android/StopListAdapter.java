/*
 * Lays out transit routes as list rows showing only realtime arrivals. Each row is the route
 * header from stationView.createItemView, followed by one line per step that has realtime info.
 * Each line holds the step title on the left, taking the free width, and its formatted arrival
 * times right-aligned after it. Steps without realtime info add nothing.
 */
package com.google.googlenav.ui.android;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.googlenav.TransitRoute;
import com.google.googlenav.TransitStep;

import java.util.ArrayList;

class StopListAdapter extends HeightMeasuringAdapter {

  final RealtimeScheduleTransitStationView stationView;

  private final ArrayList items;

  public StopListAdapter(RealtimeScheduleTransitStationView stationView,
      ArrayList items) {
    this.stationView = stationView;
    this.items = items;
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    // Every position reports id 0.
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    TransitRoute tsr = (TransitRoute) items.get(position);

    LinearLayout base = new LinearLayout(stationView.getContext());
    base.setOrientation(LinearLayout.VERTICAL);
    base.addView(stationView.createItemView(tsr, true));
    // Indents each realtime line past the item's first column. For example, a column width of 40
    // gives 40 plus spacing.
    int indent = stationView.columnWidth + TransitStationView.spacing;
    for (int j = 0; j < tsr.getStepCount(); j++) {
      TransitStep lc = tsr.getStep(j);
      // Steps without realtime info get no line.
      if (lc.getRealtimeInfo() != null) {
        CharSequence departures = stationView.formatArrivalTimes(lc);
        LinearLayout line =
            new LinearLayout(stationView.getContext());
        line.setOrientation(LinearLayout.HORIZONTAL);
        TextView heading = new TextView(stationView.getContext());
        heading.setText(lc.getTitle());
        line.addView(heading);
        // Read only after addView, when the parent has given the view LinearLayout.LayoutParams.
        // Before that getLayoutParams returns null and the cast and field writes would fail.
        LinearLayout.LayoutParams linearParams =
            (LinearLayout.LayoutParams) heading.getLayoutParams();
        linearParams.gravity = Gravity.LEFT;
        linearParams.weight = 1;
        // Width 0 with weight 1 makes the heading take all width the times leave, pushing the
        // times to the right edge.
        linearParams.width = 0;
        heading.setLayoutParams(linearParams);
        TextView list = new TextView(stationView.getContext());
        list.setText(departures);

        // Set departure times ragged right for the list view.
        line.addView(list);
        linearParams = (LinearLayout.LayoutParams) list.getLayoutParams();
        // Weight 0 keeps the times at their own width.
        linearParams.weight = 0;
        list.setLayoutParams(linearParams);
        list.setGravity(Gravity.RIGHT);

        base.addView(line);
        // The line fills the parent's width so the heading has free width to take.
        line.setLayoutParams(new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.FILL_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
        line.setPadding(indent, 0, 0, 0);
      }
    }
    // Adds SPACING above each route.
    base.setPadding(0, RealtimeScheduleTransitStationView.SPACING, 0, 0);

    return base;
  }

}
