/*
 * Lab feature tied to the measurement layer. A user-initiated enable shows it, a silent enable
 * shows nothing, and disabling always removes it.
 */
package labs;

import com.google.googlenav.StringResources;
import com.google.googlenav.ui.UiHost;

/***
 * Labs feature that shows or hides a map overlay.
 */
public class OverlayLab extends AbstractLabFeature {

  public static final OverlayLab INSTANCE = new OverlayLab();

  @Override
  public int getId() {
    return 21; // must not be changed
  }

  @Override
  public String getTitle() {
    return StringResources.getString(734);
  }

  @Override
  public String getDescription() {
    return StringResources.getString(735);
  }

  @Override
  public void onEnable(UiHost view, boolean silent) {
    super.onEnable(view, false);
    // Silent enables come from the startup restore in the labs manager, so restoring saved state
    // never puts the layer on screen.
    if (!silent) {
      view.getLayerManager().showMeasurementLayer();
    }
  }
  
  @Override
  public void onDisable(UiHost view) {
    super.onDisable(view);
    // Removal runs on every disable, even if the layer was never shown.
    view.getLayerManager().removeLayer(view.getLayerManager().getMeasurementLayer());
  }

  @Override
  public String getAuthor() {
    return "Quinn R., Avery N.";
  }

}
