package app.adapter;

import app.layer.Layer;

/**
 * Shows the items of a layer as the rows of its list. Each kind of list layer makes its own
 * adapter.
 */
public abstract class Adapter {

  /** The layer whose items the rows show. */
  protected final Layer layer;

  protected Adapter(Layer layer) {
    this.layer = layer;
  }
}
