package handler;

import app.layer.Layer;

/**
 * Handles the commands that reach a layer through its controller, on behalf of that layer. A
 * layer makes its own in {@link Layer#createHandler}.
 */
public abstract class ControllerHandler {
  /** The layer the commands are handled for. */
  protected final Layer layer;

  protected ControllerHandler(Layer layer) {
    this.layer = layer;
  }
}
