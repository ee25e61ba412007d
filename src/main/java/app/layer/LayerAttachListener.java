package app.layer;

import com.google.googlenav.ui.view.ViewOverlay;

/**
 * Listens for changes in {@link Layer} instances.
 */
public interface LayerAttachListener {

  /**
   * Called when a layer is attached.
   * 
   * @param layer {@link Layer} that was attached.
   */
  public void onLayerAttached(Layer layer);

  /**
   * Called when an overlay view is attached to a layer.
   * 
   * @param layer {@link Layer} the view belongs to.
   * @param view {@link ViewOverlay} that was attached.
   */
  public void onLayerViewAttached(Layer layer, ViewOverlay view);

}
