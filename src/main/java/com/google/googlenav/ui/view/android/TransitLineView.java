/*
 * Vertical layout pairing a line schematic with a stack of timetable rows. The constructors
 * inflate the child layout, bindLine then looks up the schematic and row container and configures
 * them, and updateStations later swaps stations and rows while keeping the listener, color and
 * end-line setting. Each timetable row gets the schematic's StationRowLayout so its columns follow
 * the station layout.
 */
package com.google.googlenav.ui.view.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.google.android.apps.mapt.R;
import com.google.googlenav.TimeTableCell;

public class TransitLineView extends LinearLayout {

  private LinearLayout rowContainer;
  private LineDialogSchematicView schematicView;

  public TransitLineView(Context context) {
    super(context);
    initView();
  }

  public TransitLineView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public TransitLineView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView();
  }

  private void initView() {
    setOrientation(VERTICAL);
    LayoutInflater inflater = (LayoutInflater) getContext()
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    // Attaches the inflated children directly to this view, so findViewById on this view finds
    // them.
    inflater.inflate(2130969031, this, true);
  }

  public void bindLine(StationSelectionListener stationListener,
                       LineInfo[] stations,
                       int lineColor,
                       TimeTableCell[][] timeTables,
                       boolean drawLineAfterLastStation) {

    // The child lookups happen here, so bindLine must run before updateStations, which uses
    // schematicView.
    schematicView = (LineDialogSchematicView) findViewById(R.id.schematic_view);
    rowContainer = (LinearLayout) findViewById(R.id.row_container);

    schematicView.setDrawLineAfterLastStation(drawLineAfterLastStation);
    schematicView.setDirectionSelectionListener(stationListener);
    schematicView.setStations(stations);
    schematicView.setLineColor(lineColor);
    addTimeTableRows(timeTables, schematicView.getStationLayout());
  }

  private void addTimeTableRows(TimeTableCell[][] timeTables,
                                StationRowLayout rowData) {
    rowContainer.removeAllViews();
    for (int i = 0; i < timeTables.length; i++) {
      TransitTimeTableRowView row = new TransitTimeTableRowView(getContext());
      // Odd indexes get the background color, e.g. rows 1 and 3 of four, giving alternating
      // stripes.
      if (i % 2 == 1) {
        row.setBackgroundColor(
            getContext().getResources().getColor(2131296266));
      }
      row.setTimeTableRow(timeTables[i], rowData);
      rowContainer.addView(row);
    }
  }

  public void updateStations(LineInfo[] stations, TimeTableCell[][] timeTables) {
    schematicView.setStations(stations);
    addTimeTableRows(timeTables, schematicView.getStationLayout());
  }
}
