package com.google.googlenav;

import com.google.googlenav.ui.view.android.LineInfo;

/**
 * The departures of a transit line's directions as table rows: row i holds the i-th departure of
 * each direction, one cell per direction, in the order of the route's line infos.
 */
public class TransitTimeTable {
  private final TransitStep[] steps;

  /** The steps stand in the same order as the line infos that rows are built for. */
  public TransitTimeTable(TransitStep[] steps) {
    this.steps = steps;
  }

  /**
   * One row per departure, as many as the busiest of the lines has. A cell shows the whole minutes
   * until the departure; a scheduled (not realtime) one is grayed out, and a line with no departure
   * at that row gets an empty grayed cell.
   */
  public TimeTableCell[][] buildRows(LineInfo[] lines) {
    int rowCount = 0;
    for (int i = 0; i < lines.length; i++) {
      rowCount = Math.max(rowCount, steps[i].getLineCount());
    }
    TimeTableCell[][] rows = new TimeTableCell[rowCount][lines.length];
    for (int row = 0; row < rowCount; row++) {
      for (int i = 0; i < lines.length; i++) {
        if (row < steps[i].getLineCount() && steps[i].getLine(row).hasDeparture()) {
          TransitDeparture departure = steps[i].getLine(row);
          long minutes = departure.getSecondsToDeparture() / 60L;
          rows[row][i] = new TimeTableCell(Long.toString(minutes), !departure.isRealtime());
        } else {
          rows[row][i] = new TimeTableCell("", true);
        }
      }
    }
    return rows;
  }
}
