package com.google.googlenav.ui;

/**
 * A callback for listeners to be notified of a tab selection.
 * 
 */
public interface TabSelectionListener {
  /**
   * Receives the index of the tab that became current.
   */
  public void onTabSelected(int position);
}
