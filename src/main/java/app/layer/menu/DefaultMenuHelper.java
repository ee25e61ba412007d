package app.layer.menu;

import app.layer.Layer;

/**
 * The menu helper of a layer that adds nothing of its own to the options menu.
 */
public class DefaultMenuHelper implements MenuHelper {

  public DefaultMenuHelper(Layer layer) {
  }
}
