package com.google.googlenav;

/**
 * What a transit line's view is headed with: the direction of the line that it shows.
 */
public class TransitSummary {
  private final TransitStep header;

  public TransitSummary(TransitStep header) {
    this.header = header;
  }

  /** The direction shown, whose headsign titles the view. */
  public TransitStep getHeader() {
    return header;
  }
}
