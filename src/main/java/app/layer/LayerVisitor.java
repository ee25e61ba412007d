package app.layer;

/**
 * Callbacks over the current {@link Layer}.
 */
public interface LayerVisitor {

  /**
   * Called on the current {@link Layer} after a layer was removed.
   * 
   * @param layer Current {@link Layer}.
   */
  public void onLayerRemoved(Layer layer);

}
