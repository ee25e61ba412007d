package handler;

import app.layer.Layer;

/**
 * The handler of the distance measurement layer.
 */
public class MeasurementHandler extends ControllerHandler {
  public MeasurementHandler(Layer layer) {
    super(layer);
  }
}
