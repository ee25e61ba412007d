package com.google.googlenav.ui.android;

import com.google.googlenav.ui.DragBuffer;

import geo.LayerServices;
import input.DialogResult;

/**
 * The drag buffer of the raster map on Android: the map view is redrawn with each touch, so the
 * buffer follows the finger.
 */
public class HandlerCallback extends DragBuffer {

  private final AndroidUi ui;

  public HandlerCallback(LayerServices host, AndroidUi ui) {
    super(host);
    this.ui = ui;
  }

  @Override
  public void onTouch(DialogResult state, boolean hasMoved) {
    super.onTouch(state, hasMoved);
    ui.invalidate();
  }
}
