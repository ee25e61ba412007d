package app.handler;

import app.layer.Layer;

import handler.ControllerHandler;

/**
 * Handles the commands that reach an overlay layer through its controller.
 */
public abstract class OverlayHandler extends ControllerHandler {
  protected OverlayHandler(Layer layer) {
    super(layer);
  }
}
