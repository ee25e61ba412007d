package com.google.googlenav.settings;

/**
 * One choice of the location reporting list: its position in the list, the text shown for it in
 * the list, the summary shown under the preference while it is chosen, and a longer description.
 */
class ReportingMode {
  final int index;
  final String label;
  final String summary;
  final String description;

  ReportingMode(int index, String label, String summary, String description) {
    this.index = index;
    this.label = label;
    this.summary = summary;
    this.description = description;
  }
}
