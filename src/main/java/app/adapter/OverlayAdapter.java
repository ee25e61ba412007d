package app.adapter;

import app.layer.OverlayScreen;

/**
 * The rows of the list of an overlay layer's items.
 */
public class OverlayAdapter extends Adapter {

  public OverlayAdapter(OverlayScreen layer) {
    super(layer);
  }
}
