/*
 * Base type that holds the layer its subclasses work on.
 */
package app.layer;

public abstract class LayerHolder {

  protected final Layer layer;

  public LayerHolder(Layer layer) {
    this.layer = layer;
  }
}
