package app.layer;

import com.google.googlenav.layer.LayerSpec;
import com.google.googlenav.ui.LayerController;
import com.google.googlenav.ui.UiHost;

import geo.LayerContext;
import geo.LayerOptions;
import geo.LayerServices;

/**
 * Map layer that handles neither drag, rotation nor zoom.
 */
public class NonInteractiveLayer extends MapLayerBase {

  /**
   * Constructs a non-interactive layer.
   *
   * @param uiHost UI host.
   * @param lsrv Layer services.
   * @param layerContext Layer context.
   * @param layerController Layer controller.
   * @param layerSpec Layer spec.
   * @param layerOptions Layer options.
   */
  public NonInteractiveLayer(UiHost uiHost, LayerServices lsrv,
      LayerContext layerContext, LayerController layerController,
      LayerSpec layerSpec, LayerOptions layerOptions) {
    super(uiHost, lsrv, layerContext, layerController, layerSpec, layerOptions);
  }

  @Override
  public int getLayerType() {
    return 11;
  }

  /**
   * Drag, zoom and rotation are refused for every spec and option set.
   */
  @Override
  public boolean isDraggable() {
    return false;
  }
  
  @Override
  public boolean supportsZoom() {
    return false;
  }

  @Override
  public boolean supportsRotation() {
    return false;
  }

  @Override
  public boolean isCommandEnabled(int id) {
    // Ids 1 and 2 are always declined, even where MapLayerBase would handle them. All others
    // follow the superclass.
    switch (id) {
      case 1:
      case 2:
        return false;
      default:
        return super.isCommandEnabled(id);
    }
  }

}
