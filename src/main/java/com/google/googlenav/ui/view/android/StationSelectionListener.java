/*
 * A callback that receives the index of the station tab that was selected.
 */
package com.google.googlenav.ui.view.android;

public interface StationSelectionListener {
  void onTabSelected(int stationIndex);
}
