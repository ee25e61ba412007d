package com.google.googlenav.ui.android;

/**
 * One section of a {@link PieLineView}: its share of the line and the labels it is shown with.
 */
class PieSection {
  /** The section's share; sections of 0 or less are left out. */
  final int value;

  /** The label shown when the section is too narrow for the full label. */
  final String shortLabel;

  final String label;

  PieSection(int value, String shortLabel, String label) {
    this.value = value;
    this.shortLabel = shortLabel;
    this.label = label;
  }
}
