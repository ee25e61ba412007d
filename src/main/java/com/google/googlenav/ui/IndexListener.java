package com.google.googlenav.ui;

/**
 * Listener notified of a changed index.
 */
public interface IndexListener {

  /**
   * Receives the new index after it has changed.
   */
  public void onIndexChanged(int index);
  
}
