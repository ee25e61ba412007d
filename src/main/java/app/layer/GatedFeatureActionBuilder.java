package app.layer;

import com.google.googlenav.ui.view.ViewOverlay;

import app.photos.ImageCache;

/**
 * Feature action builder that only creates an overlay for interactive layers.
 */
public class GatedFeatureActionBuilder extends FeatureActionBuilder {

  public GatedFeatureActionBuilder(Layer layer, ImageCache listener) {
    super(layer, listener);
  }

  @Override
  public ViewOverlay createView() {
    // The cast assumes an OverlayLayer. Non-interactive layers get a null overlay.
    return ((OverlayLayer) layer).isInteractive() ? super.createView() : null;
  }
}
