package com.google.googlenav.ui;

/**
 * Listener that can be attached to a {@link BaseMapLayer}.
 */
public interface LayerListener {

  /**
   * Notifies the listener that the layer is shown; onHide is the counterpart.
   */
  public void onShow();

  public void onHide();
  
}
