package control;

import app.layer.Layer;

import handler.ControllerHandler;

/**
 * The handler of a map layer that adds no commands of its own.
 */
public class DefaultController extends ControllerHandler {
  public DefaultController(Layer layer) {
    super(layer);
  }
}
