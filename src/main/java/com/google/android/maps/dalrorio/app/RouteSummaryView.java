/*
 * Fills a route summary pane from a Trip. The constructors inflate the layout and look up every
 * child view in initViews, so those fields are set before setRoute runs. setRoute picks the icon
 * and title from the route id and formats the distance line through StepNamer. It then shows or
 * hides the warning and detail lines based on the trip's last stop. Finally it joins the notes
 * from buildNotes into one newline-separated text, or hides the notes area when there are none.
 */
package com.google.android.maps.dalrorio.app;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import directions2.CategoryRegistry;
import directions2.Place;
import directions2.RouteAlert;
import directions2.Trip;

import java.util.ArrayList;
import java.util.List;

public class RouteSummaryView extends LinearLayout {

  private ImageView iconView;
  private TextView titleView;
  private TextView distanceView;
  private TextView warningView;
  private TextView detailView;
  private View overviewButton;
  private View divider;
  private TextView notesView;

  private StepNamer formatter;

  public RouteSummaryView(Context context) {
    super(context);
    initViews(context);
  }

  public RouteSummaryView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  private void initViews(Context context) {
    formatter = StepNamer.getInstance();

    LayoutInflater inflater = (LayoutInflater)
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.route_summary_pane, this, true);

    iconView = (ImageView) findViewById(R.id.summaryIcon);
    titleView = (TextView) findViewById(R.id.summaryTitle);
    distanceView = (TextView) findViewById(R.id.summaryDistance);
    warningView = (TextView) findViewById(R.id.summaryWarning);
    detailView = (TextView) findViewById(R.id.summaryDetail);
    overviewButton = findViewById(R.id.summaryRouteOverviewButton);
    divider = findViewById(R.id.summaryDivider);
    notesView = (TextView) findViewById(R.id.summaryText);
  }

  public void setRoute(Trip route) {
    // Update title and icon
    switch (route.getRouteId()) {
      case 2:
        iconView.setImageResource(R.drawable.route_tab_drive);
        titleView.setText(getContext().getString(R.string.helptitle_drive));
        break;
      case 3:
        iconView.setImageResource(R.drawable.route_tab_transit);
        titleView.setText(getContext().getString(R.string.helptitle_transit));
        break;
      default:
        iconView.setImageResource(R.drawable.route_tab_walk);
        titleView.setText(getContext().getString(R.string.helptitle_walk));
        break;
    }

    // Update distance line
    distanceView.setText(formatter.formatSummary(
        route.getTotalLength(), route.getStartTimeIndex(), route.getTransferCount()));

    // Update "via ..." line
    Place lastStop = route.getLastStop();
    String lastStopTitle = lastStop.getTitle();
    // A stop title wins. Without one, an address of at most one line gets the generic line. A
    // missing or multi-line address hides the warning line.
    if (lastStopTitle != null) {
      warningView.setVisibility(View.VISIBLE);
      warningView.setText(lastStopTitle);
    } else if (lastStop.getAddress() != null && lastStop.getAddress().getLineCount() <= 1) {
      // Without a title, a short address gets a generic "via this place" line.
      warningView.setVisibility(View.VISIBLE);
      warningView.setText(getContext().getString(R.string.route_summary_via_this_place));
    } else {
      warningView.setVisibility(View.GONE);
    }

    // Update destination title
    if (lastStop.getAddress() != null) {
      detailView.setVisibility(View.VISIBLE);
      String address = lastStop.getAddress().joinLines();
      CharSequence detailString = address;
      // With no stop title, the address takes the title's place, so the whole string is scaled to
      // 1.25 times the normal size.
      if (lastStop.getTitle() == null) {
        // If the address is being used as the title, make it bigger.
        SpannableString largeAddress = new SpannableString(address);
        largeAddress.setSpan(new RelativeSizeSpan(1.25f), 0,
            largeAddress.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        detailString = largeAddress;
      }
      detailView.setText(detailString);
    } else {
      detailView.setVisibility(View.GONE);
    }

    // Update "notes"
    ArrayList<CharSequence> txtList = buildNotes(route);

    // An empty note list hides the divider as well, so no separator appears above an empty area.
    if (txtList.size() == 0) {
      divider.setVisibility(View.GONE);
      notesView.setVisibility(View.GONE);
    } else {
      divider.setVisibility(View.VISIBLE);
      notesView.setVisibility(View.VISIBLE);

      SpannableStringBuilder txt = new SpannableStringBuilder();
      for (int i = 0; i < txtList.size(); i += 1) {
        // A newline goes only between entries, so three notes give two newlines and no trailing
        // one.
        if (i > 0) {
          txt.append('\n');
        }
        txt.append(txtList.get(i));
      }
      notesView.setText(txt);
    }
  }

  /**
   * Notes come out in a fixed order, which is also their display order: the mode bullet for ids 2
   * and 3, the restricted label, the alert titles, then the transit and ferry labels.
   */
  private ArrayList<CharSequence> buildNotes(Trip trip) {

    ArrayList<CharSequence> txtList = new ArrayList<CharSequence>();

    if (trip.getRouteId() == 2) {
      txtList.add(getContext().getString(R.string.bullet_traffic));
    } else if (trip.getRouteId() == 3) {
      txtList.add(getContext().getString(R.string.bullet_walking));
    }

    if (trip.getRestricted()) {
      txtList.add(StepNamer.createLabel(getContext(), R.string.maneuver_keepout, 0, true));
    }

    // Add any route-specific alerts.
    for (RouteAlert alert : (List<RouteAlert>)trip.getExtras()) {
      txtList.add(alert.getTitle());
    }

    boolean transitDashUsed = CategoryRegistry.containsType(trip.getLegs(), 5);

    // When alternate modes are set, a leg of type 5 only logs a count and adds no note. Otherwise
    // it adds the transit label with its icon and logs a different count.
    if (trip.getAlternateModes()) {
      if (transitDashUsed) {
        DalroRioLog.logCount("!", 3);
      }
    } else {
      if (transitDashUsed) {
        txtList.add(StepNamer.createLabel(getContext(),
            R.string.outline_transit_alert,
            R.drawable.transitmedium,
            false));
        DalroRioLog.logCount("!", 2);
      }
    }

    // The ferry label depends only on a type 4 leg being present and ignores getAlternateModes.
    if (CategoryRegistry.containsType(trip.getLegs(), 4)) {
      txtList.add(StepNamer.createLabel(getContext(),
          R.string.outline_ferry_alert,
          R.drawable.ferry,
          false));
    }

    return txtList;
  }

  /**
   * Android keeps a single click listener per view, so this replaces any listener set earlier.
   */
  public void setRouteOverviewButtonListener(OnClickListener listener) {
    overviewButton.setOnClickListener(listener);
  }
}
