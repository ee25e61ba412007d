package com.google.googlenav;

/**
 * A timetable cell that carries a detail text, drawn in the column after it.
 */
public class TimeTableTextCell extends TimeTableCell {
  private final String detailText;

  public TimeTableTextCell(String text, boolean grayedOut, String detailText) {
    super(text, grayedOut);
    this.detailText = detailText;
  }

  public String getDetailText() {
    return detailText;
  }
}
