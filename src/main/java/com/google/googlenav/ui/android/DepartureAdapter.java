/*
 * Lays out a station's transit routes as list rows, one row per route. getView stacks the route
 * header from stationView.createItemView over an indented list with one departure row per step.
 * addDepartureRow places each step's title beside or above the view built by createDepartureView,
 * following the route's preferred layout. createDepartureView shows realtime countdown minutes
 * with a pulsing hourglass and the step's lines in parentheses; when a step has no realtime
 * departure, it shows only the scheduled line text. Each call builds new views, and stationView
 * supplies the context, sizes, column width and line text.
 */
package com.google.googlenav.ui.android;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.StringResources;
import com.google.googlenav.TransitDeparture;
import com.google.googlenav.TransitRoute;
import com.google.googlenav.TransitStep;

import java.util.ArrayList;

import util.StringUtil;

class DepartureAdapter extends HeightMeasuringAdapter {

  /**
   * Supplies the context, the margins and column width, and the helpers that build the header and
   * the line text.
   */
  final RealtimeScheduleTransitStationView stationView;

  /**
   * Route list behind the adapter; getView casts each element to TransitRoute.
   */
  private final ArrayList items;

  public DepartureAdapter(RealtimeScheduleTransitStationView stationView,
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
    // Every position reports id 0, so ids cannot tell rows apart.
    return 0;
  }

  private void addDepartureRow(TransitStep step, LinearLayout parent,
      boolean forceHorizontal) {
    TextView list = new TextView(stationView.getContext());
    list.setText(step.getTitle());
    // In the horizontal case the title gets width 0 and weight 1, so it takes whatever width the
    // departure view leaves on its right. Otherwise the title and departure view stack, and the
    // departure view is built in its vertical form.
    if (forceHorizontal) {
      LinearLayout line = new LinearLayout(stationView.getContext());
      LinearLayout.LayoutParams params =
          new LinearLayout.LayoutParams(
              0, ViewGroup.LayoutParams.WRAP_CONTENT);
      params.weight = 1;
      list.setLayoutParams(params);
      line.addView(list);
      line.addView(createDepartureView(step, false));
      parent.addView(line);
    } else {
      parent.addView(list);
      parent.addView(createDepartureView(step, true));
    }
  }

  private View createDepartureView(
      TransitStep step, boolean forceVertical) {
    SpannableStringBuilder departures = new SpannableStringBuilder();
    // A step with realtime info builds the countdown layout only if at least one of its lines is
    // realtime; otherwise control falls through to the scheduled text below.
    if (step.getRealtimeInfo() != null) {
      // Realtime trip.
      StringBuilder countdowns = new StringBuilder();
      for (int k = 0; k < step.getLineCount(); k++) {
        TransitDeparture leg = step.getLine(k);
        if (leg.isRealtime()) {
          if (countdowns.length() > 0) {
            countdowns.append(", ");
          }
          countdowns.append(Long.toString(leg.getSecondsToDeparture() / 60));
        }
      }
      if (countdowns.length() > 0) {
        String countdownsMessage = StringUtil
            .format(StringResources
                .getString(518),
                new String[] {countdowns.toString()});
        departures.append(countdownsMessage);
        // The status style covers only the formatted countdown, because the span is set before the
        // trailing space is appended and its exclusive bounds keep the space out.
        departures.setSpan(
            new TextAppearanceSpan(stationView.getContext(),
                R.style.TransitStationTextView_Status),
            0, departures.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        departures.append(" ");

        TextView countdownView =
          new TextView(stationView.getContext());
        countdownView.setText(departures);
        ImageView hourglass = new RealtimePulseImageView(
            stationView.getContext(),
            RealtimeScheduleTransitStationView.MEDIUM_MARGIN);
        hourglass.setBackgroundResource(R.drawable.hourglass_animation_drawable);
        // The hourglass is SMALL_MARGIN wide and MEDIUM_MARGIN tall.
        LinearLayout.LayoutParams params =
          new LinearLayout.LayoutParams(
              RealtimeScheduleTransitStationView.SMALL_MARGIN,
              RealtimeScheduleTransitStationView.MEDIUM_MARGIN);
        hourglass.setLayoutParams(params);
        LinearLayout countdownLayout = new LinearLayout(stationView.getContext());
        countdownLayout.setOrientation(LinearLayout.HORIZONTAL);
        countdownLayout.addView(countdownView);
        countdownLayout.addView(hourglass);

        SpannableStringBuilder lines = new SpannableStringBuilder();
        lines.append("(");
        stationView.appendTransitLines(lines, step);
        lines.append(")");
        lines.setSpan(
            new TextAppearanceSpan(stationView.getContext(),
                R.style.TransitStationTextView_Line),
            0, lines.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView linesView =
            new TextView(stationView.getContext());
        linesView.setText(lines);
        // The vertical form nests the countdown row in a vertical layout with the lines below it.
        // The horizontal form appends the lines to the end of the countdown row.
        if (forceVertical) {
          View altComponent = countdownLayout;
          countdownLayout = new LinearLayout(stationView.getContext());
          countdownLayout.setOrientation(LinearLayout.VERTICAL);
          countdownLayout.addView(altComponent);
          countdownLayout.addView(linesView);
          return countdownLayout;
        }
        countdownLayout.addView(linesView);
        return countdownLayout;
      }
    }
    // Print scheduled trip.
    stationView.appendTransitLines(departures, step);
    TextView departuresView =
        new TextView(stationView.getContext());
    departuresView.setText(departures);
    return departuresView;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    TransitRoute tsr = (TransitRoute) items.get(position);

    LinearLayout base = new LinearLayout(stationView.getContext());
    base.setOrientation(LinearLayout.VERTICAL);
    base.addView(stationView.createItemView(tsr, true));
    LinearLayout listBase = 
      new LinearLayout(stationView.getContext());
    listBase.setOrientation(LinearLayout.VERTICAL);
    for (int j = 0; j < tsr.getStepCount(); j++) {
      TransitStep lc = tsr.getStep(j);
      // The route's layout preference decides the form of every step row in this route.
      addDepartureRow(lc, listBase, tsr.prefersHorizontalLayout());
    }
    base.addView(listBase);
    // Indents the step rows by columnWidth plus spacing so they start past the header's first
    // column; the base padding adds SPACING above each route.
    listBase.setPadding(stationView.columnWidth + TransitStationView.spacing, 0, 0, 0);
    base.setPadding(0, RealtimeScheduleTransitStationView.SPACING, 0, 0);

    return base;
  }

}
