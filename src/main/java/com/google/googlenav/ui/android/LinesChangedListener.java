package com.google.googlenav.ui.android;

/**
 * Interface for a listener that is told a new number of lines.
 */
public interface LinesChangedListener {
  /**
   * Receives the new number of lines.
   */
  void onLinesChanged(int lines);
}
