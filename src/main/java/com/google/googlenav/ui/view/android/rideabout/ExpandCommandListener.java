package com.google.googlenav.ui.view.android.rideabout;

/**
 * Listener for the expand/collapse view
 */
public interface ExpandCommandListener {

  /**
   * Called to return the expandable view to its collapsed state.
   */
  public void collapse();

  /**
   * Called to open the expandable view.
   */
  public void expand();

}
