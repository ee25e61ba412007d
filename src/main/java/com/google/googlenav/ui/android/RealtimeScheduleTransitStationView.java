/*
 * Builds a station detail screen from a TipList: rows for the routes serving the station, a
 * realtime departures list sorted by departure time, a scheduled departures list, and links to
 * connecting stations. setTransitStation registers the view as the station's listener and builds
 * every section. Later onChanged callbacks rebuild the route, realtime and scheduled sections but
 * leave the connections as first built. Each draw pass asks the station to refresh, either
 * deferred to a startup-stage queue or at once. formatArrivalTimes turns up to three line
 * departures into minute counts for display.
 */
package com.google.googlenav.ui.android;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.common.collect.Lists;
import com.google.googlenav.TipListListener;
import com.google.googlenav.DeferredTaskQueue;
import com.google.googlenav.StartupStage;
import com.google.googlenav.StringResources;
import com.google.googlenav.Tip;
import com.google.googlenav.TipList;
import com.google.googlenav.TransitDeparture;
import com.google.googlenav.TransitRoute;
import com.google.googlenav.TransitStep;
import com.google.googlenav.android.AndroidGmmApplication;
import com.google.googlenav.android.AndroidGmmApplicationDelegate;
import com.google.googlenav.common.Config;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.TextFormatter;
import log.UserEventReporter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * A view for a transit station with its routes, realtime and scheduled
 * departures and connections.
 */
public class RealtimeScheduleTransitStationView extends TransitStationView
    implements TipListListener {

  /**
   * The width of the route icon column, converted from 30 dip to pixels once when the class loads.
   */
  private static final int ICON_WIDTH = Config.getInstance().dipToPixels(30);

  public static final int SPACING = Config.getInstance().dipToPixels(5);
  
  static final int SMALL_MARGIN = Config.getInstance().dipToPixels(10);
  static final int MEDIUM_MARGIN = Config.getInstance().dipToPixels(10);

  /**
   * The pulse image is 12 by 12 dip, and its height also becomes the pulse view's fixed baseline.
   */
  private static final int PULSE_WIDTH = Config.getInstance().dipToPixels(12);
  private static final int PULSE_HEIGHT = Config.getInstance().dipToPixels(12);

  /**
   * Sorts the realtime routes before they are shown; each constructor builds one bound to this
   * view.
   */
  private final Comparator comparator;

  public RealtimeScheduleTransitStationView(Context context) {
    super(context);
    this.comparator = new DepartureTimeComparator(this);
  }

  public RealtimeScheduleTransitStationView(Context context,
      AttributeSet attrs) {
    super(context, attrs);
    this.comparator = new DepartureTimeComparator(this);
  }

  @Override
  public void setTransitStation(TipList station, EventHandler eventHandler) {
    // The superclass setup runs before the header lookup and the listener registration below.
    super.setTransitStation(station, eventHandler);
    LinearLayout departuresProgressGroup = (LinearLayout) findViewById(R.id.transit_station_header);
    departuresProgressGroup.setClickable(true);
    // Registering as the listener lets the station call back onChanged and onCleared.
    station.setListener(this);
    // Logs a user event whose detail is tagged with the station id from getTrackingLabel.
    UserEventReporter.logEventWithDetail(84, "ts", getTrackingLabel());
    
    // Rebuilds the route, realtime and scheduled lists; connections are built only here, not in
    // onChanged.
    computeColumnWidth(station);

    populateStations(station);

    // The event handler is passed into each connection's click listener.
    updateConnections(station, eventHandler);
  }

  private String getTrackingLabel() {
    // Reads the station field, not the argument given to setTransitStation.
    return this.station.getId();
  }

  /**
   * Rebuilds the route rows, the realtime list and the scheduled list, in that order; it sets no
   * column width itself.
   */
  private void computeColumnWidth(TipList station) {
    updateRouteRows(station);
    updateRealtimeList(station);
    updateNearbyList(station);
  }

  @Override
  public void onDraw(Canvas canvas){
    // When the app delegate exists and its layer state is ready, the refresh is deferred to the
    // ON_RESUME stage through StationRefreshTask; otherwise the station refreshes at once.
    if(AndroidGmmApplicationDelegate.getInstance()!=null
        && AndroidGmmApplicationDelegate.getInstance()
        .getAppController()
        .getLayerState()
        .isReady()){
      DeferredTaskQueue.post(StartupStage.ON_RESUME, new StationRefreshTask(this));
    } else {
    this.station.refresh();
    }
  }

  @Override
  public void onChanged(){
    // Rebuilds from the stored station field, not from a passed argument.
    computeColumnWidth(this.station);
  }
  
  @Override
  public void onCleared() {
  }
  
  @Override
  protected void onListsChanged() {
    // Only the connections label text is set here; no list is rebuilt.
    setTextById(R.id.realtime_schedule_connections_label, StringResources.getString(1513));
  }
  
  /**
   * Adds a text view to the row.
   *
   * @param g The parent's group
   * @param text The text to place into the view
   * @param color The color to draw the text
   */
  private TextView addTextView(ViewGroup g, String text, int color) {
    // Returns null without adding a view when the text is empty, so callers cannot assume a view
    // was added; addRouteRow ignores the result.
    TextView textView = null;
    if (util.StringUtil.isEmpty(text)) {
      return textView;
    }

    textView = new TextView(getContext());
    textView.setText(TextFormatter.format((CharSequence) text));
    textView.setTextColor(getResources().getColor(color));
    g.addView(textView);
    return textView;
  }

  /**
   * Adds a clickable, underlined text view to the row.
   *
   * @param g The parent's group
   * @param text The text to place into the view
   * @param color The color to draw the text
   */
  private TextView addClickableTextView(ViewGroup g, String text, int color,
      View.OnClickListener clickListener) {
    // The view is inflated with a null parent, so layout attributes on the link layout's root are
    // not applied and the parent's default layout params are used when it is added.
    TextView textView = (TextView) inflater.inflate(
        R.layout.realtime_schedule_link, null, false);

    // Add underline to text
    SpannableString spanned = new SpannableString(text);
    // The underline covers the full text, from index 0 to its length.
    spanned.setSpan(new UnderlineSpan(), 0, spanned.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    textView.setText(spanned);
    textView.setTextColor(getResources().getColor(color));
    textView.setClickable(true);
    textView.setOnClickListener(clickListener);

    g.addView(textView);
    return textView;
  }

  /**
   * The cast fails with a ClassCastException unless the application is an AndroidGmmApplication
   * whose delegate is an AndroidGmmApplicationDelegate.
   */
  final AndroidGmmApplicationDelegate getApplicationDelegate() {
    return (AndroidGmmApplicationDelegate) ((AndroidGmmApplication)  getContext().getApplicationContext()).getDelegate();
  }

  /**
   * Add an individual route to the Stop view
   * @param tip A representation of the route
   * @param parent The list that is displaying all the routes
   */
  private void addRouteRow(Tip tip,
      LinearLayout parent) {
    // Each route row holds a fixed-width icon followed by a column of text lines, with padding
    // below it.
    LinearLayout row = new LinearLayout(getContext());
    parent.addView(row);

    // Bottom padding separates each route row from the next one.
    row.setPadding(0, 0, 0, padding);
    row.setOrientation(LinearLayout.HORIZONTAL);

    // Add the icon
    ImageView iv = new ImageView(getContext());
    iv.setImageResource(R.drawable.ic_layers_transit);
    // A fixed icon width keeps the text columns of all routes aligned.
    iv.setLayoutParams(new LinearLayout.LayoutParams(ICON_WIDTH,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    row.addView(iv);

    // Add a vertical list
    LinearLayout verticalLayout = new LinearLayout(getContext());
    verticalLayout.setOrientation(LinearLayout.VERTICAL);
    // The FILL_PARENT width lets the text column take the rest of the row after the icon.
    verticalLayout
        .setLayoutParams(new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.FILL_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
    row.addView(verticalLayout);

    // Add the text lines of the route
    addTextView(verticalLayout, tip.getTitle(),
        R.color.realtime_schedule_departure_text_color);
    addTextView(verticalLayout, tip.getSubtitle(),
    R.color.realtime_schedule_name_text_color);

    addTextView(verticalLayout, tip.getDetails(),
        R.color.realtime_schedule_name_text_color);

    // The link is added only when it is non-empty, and a click on it reaches ScheduleClickListener
    // with this tip.
    if (!util.StringUtil.isEmpty(tip.getLink())) {
      addClickableTextView(verticalLayout,
          util.StringUtil.toDisplayText(tip.getLink()),
          R.color.realtime_schedule_regular_link_color, new ScheduleClickListener(
              this, tip));
    }
  }

  /**
   * Updates the row of routes serving this station.
   */
  private void updateRouteRows(TipList tipList) {
    TextView titleView = (TextView) findViewById(R.id.realtime_schedule_routes_label);
    LinearLayout routesList = (LinearLayout) findViewById(R.id.realtime_schedule_routes_list);
    // Old rows are removed first, so repeated rebuilds from onChanged do not pile up duplicate
    // rows.
    routesList.removeAllViews();
    
    // With no tips, the title, list and separator are all hidden; otherwise all three are shown
    // and one row is added for each tip.
    if (tipList.getTipCount()  < 1) {
      titleView.setVisibility(View.GONE);
      routesList.setVisibility(View.GONE);
      findViewById(R.id.realtime_schedule_routes_separator).setVisibility(
      View.GONE);
    } else {
      titleView.setVisibility(View.VISIBLE);
      routesList.setVisibility(View.VISIBLE);
      findViewById(R.id.realtime_schedule_routes_separator).setVisibility(
          View.VISIBLE);

      titleView.setText(StringResources.getString(56));
      for (int index = 0; index < tipList.getTipCount() ; index++) {
        Tip route = tipList.getTip(index);
        addRouteRow(route, routesList);
      }
    }
  }

  /** 
   * Sets up a list of arrivals for Realtime departures.
   */
  private void updateRealtimeList(TipList tipList) {
    // The capacity is the total route count, which is the most realtime routes there can be.
    ArrayList realtimeRoutes = Lists.newArrayListWithCapacity(tipList
        .getTransitRouteCount());

    for (int i = 0; i < tipList.getTransitRouteCount(); i++) {
      TransitRoute route = tipList.getTransitRoute(i);
      if (route.isRealtime()) {
        realtimeRoutes.add(route);
      }
    }
    // Sorts in place before the list is handed to the adapter.
    Collections.sort(realtimeRoutes, comparator);

    SelfMeasuredListView departuresList = 
      (SelfMeasuredListView) findViewById(R.id.realtime_schedule_departures_list);    
    
    // No realtime departures to render
    if (realtimeRoutes.size() <= 0) {
      // The whole realtime block is hidden, including the last-updated label, and the method
      // returns before it touches the pulse view.
      findViewById(R.id.realtime_schedule_departures_header).setVisibility(View.GONE);
      findViewById(R.id.realtime_schedule_departures_space).setVisibility(View.GONE);
      findViewById(R.id.realtime_schedule_last_updated_label).setVisibility(View.GONE);
      departuresList.setVisibility(View.GONE);
      return;
    }
    
    // Realtime departures exist
    findViewById(R.id.realtime_schedule_departures_header).setVisibility(View.VISIBLE);
    findViewById(R.id.realtime_schedule_departures_space).setVisibility(View.VISIBLE);
    
    // Set the text of the labels
    setTextById(R.id.realtime_schedule_departures_label, StringResources.getString(1514));
    setTextById(R.id.realtime_schedule_refreshing_label, StringResources.getString(516));
    // The station's last-updated value is substituted into the formatted string.
    setTextById(R.id.realtime_schedule_last_updated_label, util.StringUtil.format(
        StringResources.getString(540), new String[] {
            tipList.getLastUpdated() }));
    // Each rebuild sets a new adapter, which replaces the previous rows; SelfMeasuredListView
    // sizes itself exactly only if that adapter is a HeightMeasuringAdapter.
    departuresList.setAdapter(new StopListAdapter(this, realtimeRoutes));
    departuresList.setVerticalScrollBarEnabled(false);
    departuresList.setVerticalFadingEdgeEnabled(false);
    departuresList.setVisibility(View.VISIBLE);
    // The transparent selector and zero divider height make the rows look like a plain stack
    // rather than selectable items.
    departuresList.setSelector(android.R.color.transparent);
    departuresList.setDividerHeight(0);

    // Remove the pulse animation view and add a new one
    LinearLayout group = (LinearLayout) findViewById(R.id.realtime_schedule_refreshing_group);
    ImageView pulseView = (ImageView) group.findViewById(R.id.realtime_schedule_pulse_image);
    // The old pulse view is replaced, not reused; a new RealtimePulseImageView posts its pulse
    // animation whenever it is laid out, so the animation starts again after each rebuild.
    group.removeView(pulseView);
    // PULSE_HEIGHT is passed as the fixed baseline, so the view reports its bottom edge as its
    // baseline.
    pulseView = new RealtimePulseImageView(getContext(), PULSE_HEIGHT);
    pulseView.setId(R.id.realtime_schedule_pulse_image);
    pulseView.setBackgroundResource(R.drawable.realtime_schedule_pulse_animation);
    pulseView.setLayoutParams(new LinearLayout.LayoutParams(PULSE_WIDTH, PULSE_HEIGHT));
    // Index 0 places the pulse before the other children of the refreshing group.
    group.addView(pulseView, 0);
  }

  /** 
   * Sets up a list of arrivals for Scheduled departures.
   */
  private void updateNearbyList(TipList tipList) {
    // A route counts as scheduled if it has at least one scheduled departure, so a route can
    // appear in both the realtime and the scheduled lists.
    ArrayList scheduledRoutes = Lists.newArrayListWithCapacity(tipList
        .getTransitRouteCount());
    for (int i = 0; i < tipList.getTransitRouteCount(); i++) {
      TransitRoute route = tipList.getTransitRoute(i);
      if (route.getScheduledDepartureCount() > 0) {
        scheduledRoutes.add(route);
      }
    }

    SelfMeasuredListView scheduledList = (SelfMeasuredListView) findViewById(R.id.realtime_schedule_schedules_list);
    // Set the text of the labels
    setTextById(R.id.realtime_schedule_schedules_label, StringResources.getString(
        1515));
    // The spacer is shown first and is hidden again below only when the station is fully empty.
    findViewById(R.id.realtime_schedule_schedule_space).setVisibility(View.VISIBLE);
    
    if (scheduledRoutes.size() > 0) {
      // There are schedules
      scheduledList.setAdapter(new DepartureAdapter(this, scheduledRoutes));
      scheduledList.setVerticalScrollBarEnabled(false);
      scheduledList.setVerticalFadingEdgeEnabled(false);
      scheduledList.setSelector(android.R.color.transparent);
      scheduledList.setVisibility(View.VISIBLE);
      scheduledList.setDividerHeight(0);
      
    } else {
      // Nothing Found State
      setTextById(R.id.realtime_schedule_schedule_empty_label, 
          StringResources.getString(1288));
      scheduledList.setVisibility(View.GONE);
          
      // The spacer is dropped only when the station has neither routes nor connections.
      if (tipList.getTransitRouteCount() <  1 && tipList.getConnectionCount() < 1) {
        findViewById(R.id.realtime_schedule_schedule_space).setVisibility(View.GONE);
      }
    }
  }
  
  /** 
   * Sets up the connections part of the view
   */
  private void updateConnections(TipList tipList,
      final EventHandler eventHandler) {
    LinearLayout connectionsList = (LinearLayout) findViewById(R.id.realtime_schedule_connections_list);
    if (tipList.getConnectionCount() > 0) {
      setTextById(R.id.realtime_schedule_connections_title, StringResources.getString(796));
      connectionsList.setVisibility(View.VISIBLE);
      // With connections present, the separator copies the connections label's visibility instead
      // of being forced visible.
      findViewById(R.id.realtime_schedule_connections_separator).setVisibility(
          findViewById(R.id.realtime_schedule_connections_label).getVisibility()
      );
      // Old links are cleared only in this branch; with no connections the list is hidden and the
      // loop below adds nothing.
      connectionsList.removeAllViews();
    } else {
      findViewById(R.id.realtime_schedule_connections_separator).setVisibility(View.GONE);
      findViewById(R.id.realtime_schedule_connections_title).setVisibility(View.GONE);
      connectionsList.setVisibility(View.GONE);
    }
    
    // Adds one underlined link for each connecting TipList, labeled with its name; a click goes to
    // TransitTripClickListener along with the event handler.
    for(int i = 0; i < tipList.getConnectionCount() ; i++) {

      TipList route = tipList.getConnection(i);
      addClickableTextView(connectionsList, 
          route.getName(),
          R.color.realtime_schedule_connection_link_color,
          new TransitTripClickListener(this, route, eventHandler));
    }
  }

  /**
   * Format the arrival times, in minutes, of up to three public transit lines.
   *
   * @param step the step holding the public transit lines
   * @return the formatted times
   */
  public CharSequence formatArrivalTimes(TransitStep step) {
    // count tracks the departures written and pos tracks the line index; a line without a
    // departure is skipped and does not count toward the limit of three.
    int count = 0;
    int pos = 0;
    SpannableStringBuilder buf = new SpannableStringBuilder();
    while (count < 3 && pos < step.getLineCount()) {
      TransitDeparture line = step.getLine(pos);
      if (line.hasDeparture()) {
        if (count > 0) {
          buf.append(", ");
        }
        count++;
        int start = buf.length();
        // Integer division truncates, so 119 seconds shows as 1 and anything under 60 seconds
        // shows as 0.
        long minutes = line.getSecondsToDeparture() / 60;
        buf.append(Long.toString(minutes));
        // Only the number gets the RealtimeStyle appearance; the comma separators stay plain.
        buf.setSpan(new TextAppearanceSpan(getContext(), R.style.RealtimeStyle), start, buf.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      pos++;
    }
    // When no line has a departure, this formats an empty builder.
    return TextFormatter.format(buf);
  }

}
