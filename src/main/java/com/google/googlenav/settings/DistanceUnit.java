/*
 * Lists three distance unit choices, each pairing a numeric code 0, 1 or 2 with label,
 * abbreviation and symbol resource ids; only code is package-visible.
 */
package com.google.googlenav.settings;

/**
 * Describes valid distance units for the app.
 */
enum DistanceUnit {
  AUTOMATIC(
      0,
      76,
      1536,
      1537),
  METRIC(
      1,
      77,
      1541,
      1539),
  IMPERIAL(
      2,
      78,
      1540,
      1538);

  int code;
  private int labelResId;
  private int abbrevResId;
  private int symbolResId;

  private DistanceUnit(int code, int labelResId, int abbrevResId,
      int symbolResId) {
    this.code = code;
    this.labelResId = labelResId;
    this.abbrevResId = abbrevResId;
    this.symbolResId = symbolResId;
  }
}
