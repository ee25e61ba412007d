package app.handler;

import app.layer.Layer;

/**
 * The handler of an overlay layer that adds no commands of its own.
 */
public class DefaultOverlayHandler extends OverlayHandler {
  public DefaultOverlayHandler(Layer layer) {
    super(layer);
  }
}
