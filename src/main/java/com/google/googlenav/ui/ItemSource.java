package com.google.googlenav.ui;

/**
 * Provides a row for a view, with an observer that can be set.
 */
public interface ItemSource {

  /**
   * Returns the row to display.
   */
  public Row getItem();

  /**
   * Sets the observer of this source.
   */
  public void setObserver(ItemObserver o);
  
}
