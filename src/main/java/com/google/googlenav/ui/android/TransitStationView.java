/*
 * Shows the routes of one station in two lists: routes without text go to an auto-fitting grid,
 * routes with text go to a vertical list, and routes a subclass marks special go to neither.
 * setTransitStation stores the station and derives columnWidth, which createItemView passes to
 * each StationNameSpan. It should therefore run before populateStations, because columnWidth is 0
 * until it does. Subclasses hook in through isSpecialStation, onListsChanged and onLayoutChanged,
 * and the static sizes and scratch rectangles are shared with StationNameSpan.
 */
package com.google.googlenav.ui.android;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StrikethroughSpan;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.common.collect.Lists;
import com.google.googlenav.TipList;
import com.google.googlenav.TransitDeparture;
import com.google.googlenav.TransitRoute;
import com.google.googlenav.TransitStep;
import com.google.googlenav.common.Config;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.TimeUtil;

import java.util.ArrayList;

/**
 * View-level support for laying out and drawing transit stations.
 */
public class TransitStationView extends LinearLayout {
  
  /**
   * Pixel sizes converted from density-independent units once, when the class loads.
   */
  public static final int padding = Config.getInstance().dipToPixels(2);
  public static final int spacing = Config.getInstance().dipToPixels(5);
  public static final int emptyWidth = Config.getInstance().dipToPixels(18);
  public static final int minTextWidth = Config.getInstance().dipToPixels(40);
  
  /**
   * Shared scratch objects that hold only the latest measurement, so each reader must use them
   * before the next measurement.
   */
  static final Rect tempBounds = new Rect();
  static final RectF tempRect = new RectF();
  
  protected final LayoutInflater inflater;
  protected TipList station;  
  protected int columnWidth;

  public TransitStationView(Context context) {
    super(context);
    inflater = (LayoutInflater) context.getSystemService(
        Context.LAYOUT_INFLATER_SERVICE);
  }
  
  public TransitStationView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflater = (LayoutInflater) context.getSystemService(
        Context.LAYOUT_INFLATER_SERVICE);
  }
  
  /**
   * Set the station to display.
   * @param station the stations to list
   * @param estView not used here
   */
  protected void setTransitStation(TipList station,
      @SuppressWarnings("unused") EventHandler estView) {
    this.station = station;

    // Compute the column width from the station.
    columnWidth = computeColumnWidth(this.station);
    // Clears the will-not-draw flag so the view's own drawing pass runs even without a background.
    setWillNotDraw(false);
  }

  /**
   * Takes the widest natural width among the text-less route names and raises it to minTextWidth
   * if a black route with text exists. It then adds padding on both sides, so with padding 2,
   * names of 30 and 52 pixels give 56.
   */
  private int computeColumnWidth(TipList stations) {
    int width = 0;
    for (int i = 0; i < stations.getTransitRouteCount(); i++) {
      TransitRoute station = stations.getTransitRoute(i);
      if (!station.hasText()) {
        TextView view = TextFormatter.createNameView(station.getName(), null);
        // Zero specs are UNSPECIFIED, so this measures the name's natural width.
        view.measure(0, 0);
        int thisWidth = view.getMeasuredWidth();
        if (thisWidth > width) {
          width = thisWidth;
        }
      } else if (station.getColor() == Color.BLACK) {
        if (minTextWidth > width) {
          width = minTextWidth;
        }
      }
    }
    // Zero means no route affected the width, and the column falls back to emptyWidth with no
    // padding added.
    return width != 0 ? (2 * padding + width) : emptyWidth;
  }

  /**
   * Create the view for an item in the list, using the current column width.
   */
  protected TextView createItemView(TransitRoute station, boolean alignRight) {
    return TransitStationView.createTextView(getContext(), station, alignRight, columnWidth);
  }
  
  public static TextView createTextView(Context context, TransitRoute station,
      boolean alignRight, int columnWidth) {
    // The placeholder characters are never drawn, since the span replaces the whole text.
    SpannableString text = new SpannableString("placeholder");
    text.setSpan(new StationNameSpan(station, alignRight, columnWidth), 0, 
        text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    
    TextView view = new TextView(context);
    view.setText(text);
    return view;
  }

  protected void setTextById(int id, String text) {
    TextView view = (TextView) findViewById(id);
    view.setText(TextFormatter.format((CharSequence) text));
    // The view is made visible even if it was hidden before.
    view.setVisibility(VISIBLE);
  }

  protected void populateStations(TipList stations) {
    ArrayList<TransitRoute> lines = Lists.newArrayListWithCapacity(stations.getTransitRouteCount());
    ArrayList<TransitRoute> platforms = Lists.newArrayListWithCapacity(stations.getTransitRouteCount());
    
    boolean hasStations = false;
    
    for (int i = 0; i < stations.getTransitRouteCount(); i++) {
      TransitRoute station = stations.getTransitRoute(i);
      // Special routes are checked first, so they go into neither list.
      if (isSpecialStation(station)) {
        hasStations = true;
      } else if (!station.hasText()) {
        lines.add(station);
      } else {
        platforms.add(station);
      }
    }
    
    if (platforms.size() > 0 || lines.size() > 0) {
      // Runs before either adapter is set.
      onListsChanged();
    }
    
    SelfMeasuredListView listView = 
        (SelfMeasuredListView) findViewById(R.id.transit_station_list); 
    if (platforms.size() > 0) {
      StationListAdapter adapter = new StationListAdapter(this, platforms, padding);
      listView.setAdapter(adapter);
      listView.setVisibility(VISIBLE);
      // The transparent selector and zero divider height mean rows show no press highlight and no
      // separators.
      listView.setSelector(android.R.color.transparent);
      listView.setDividerHeight(0);
    } else {
      listView.setVisibility(GONE);
    }
    
    // Set the adapter for lines.
    SelfMeasuredGridView gridView =
        (SelfMeasuredGridView) findViewById(R.id.transit_station_grid);
    if (lines.size() > 0) {
      StationListAdapter adapter = new StationListAdapter(this, lines, 0);
      gridView.setAdapter(adapter);
      gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
      // AUTO_FIT with a fixed column width fits as many columns as the width allows, and
      // STRETCH_COLUMN_WIDTH spreads the leftover space over them.
      gridView.setNumColumns(GridView.AUTO_FIT);
      gridView.setColumnWidth(columnWidth);
      gridView.setVerticalSpacing(spacing);
      gridView.setHorizontalSpacing(spacing);
      gridView.setSelector(2131296256);
      gridView.setVisibility(VISIBLE);
      gridView.setPadding(0, padding, 0, padding);
    } else {
      gridView.setVisibility(GONE);
    }
    
    if (hasStations) {
      // Runs after both lists are set up, and only when a special route was seen; with the default
      // isSpecialStation it never runs.
      onLayoutChanged();
    }
  }

  /** Called after the lists are filled if a special station was found. */
  protected void onLayoutChanged() {
    // Do nothing by default.
  }
  
  protected boolean isSpecialStation(@SuppressWarnings("unused") TransitRoute station) {
    // Nothing: all stations are not special.
    return false;
  }
  
  /**
   * Called when there are lines, platforms, or both to show, before the lists are filled.
   */
  protected void onListsChanged() {
    // Do nothing by default.
  }

  /**
   * Drops one character at a time and appends an ellipsis until the text fits within maxWidth less
   * padding; for instance "Central" becomes "Centra...", then "Centr...", and so on. If no prefix
   * fits, it returns just the ellipsis. The bounds of the returned text stay in tempBounds for the
   * caller.
   */
  static String truncateToWidth(Paint paint, String text, int maxWidth) {
    int length = text.length();
    paint.getTextBounds(text, 0, text.length(), tempBounds);
    while (tempBounds.width() > (maxWidth - padding) && length > 0) {
      length--;
      text = text.substring(0, length) + "...";
      paint.getTextBounds(text, 0, text.length(), tempBounds);
    }
    return text;
  }
  
  /**
   * Append TransitDeparture elements to a spannable string builder. 
   */
  protected void appendTransitLines(SpannableStringBuilder builder,
      TransitStep transitStep) {
    for (int i = 0; i < transitStep.getLineCount(); i++) {
      TransitDeparture transitLine = transitStep.getLine(i);
      // Add a delimiter between times unless it is the first.
      if (i > 0) {
        builder.append(" ");
      }
      // The start offset is taken before appending, so the span covers exactly this time.
      int index = builder.length();
      builder.append(TimeUtil.formatEpochSeconds(transitLine.getDepartureTime()));
      
      // Type 3 is shown struck through.
      boolean strikeout = transitLine.getStatus() == 3;
      if (strikeout) {
        applyStrikethrough(builder, index, builder.length());
      }
    }
  }

  /**
   * Applies both a strikethrough text appearance and a plain strikethrough over the same range.
   */
  private void applyStrikethrough(SpannableStringBuilder builder, int start, int end) {
    TextAppearanceSpan appearanceSpan = new TextAppearanceSpan(
        getContext(), R.style.SecondaryTextStrikethrough);
    builder.setSpan(appearanceSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
    builder.setSpan(strikethroughSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
  }  
}
