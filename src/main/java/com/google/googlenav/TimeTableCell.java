package com.google.googlenav;

/**
 * One cell of a transit timetable row: its text, shown grayed out for a time that has passed.
 */
public class TimeTableCell {
  private final String text;
  private final boolean grayedOut;

  public TimeTableCell(String text, boolean grayedOut) {
    this.text = text;
    this.grayedOut = grayedOut;
  }

  public String getText() {
    return text;
  }

  public boolean isGrayedOut() {
    return grayedOut;
  }
}
