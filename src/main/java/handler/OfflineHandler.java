package handler;

import app.layer.Layer;

/**
 * The handler of the layer of the areas stored for use offline.
 */
public class OfflineHandler extends ControllerHandler {
  public OfflineHandler(Layer layer) {
    super(layer);
  }
}
