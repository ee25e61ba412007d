package controller;

import app.layer.Layer;

import handler.ControllerHandler;

/**
 * The handler of the page that lists places to pick from.
 */
public class PlaceListPresenter extends ControllerHandler {
  public PlaceListPresenter(Layer layer) {
    super(layer);
  }
}
