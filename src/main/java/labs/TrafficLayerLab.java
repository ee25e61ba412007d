/*
 * Lab feature that switches traffic rendering through a static flag in RenderSettings, which is
 * shared by every renderer reading it.
 */
package labs;

import com.google.android.maps.dalrorio.vector.RenderSettings;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.UiHost;

public class TrafficLayerLab extends AbstractLabFeature {

  public static final TrafficLayerLab INSTANCE = new TrafficLayerLab();

  @Override
  public String getAuthor() {
    return "Blake F.";
  }

  @Override
  public void onEnable(UiHost view, boolean silent) {
    super.onEnable(view, silent);
    // Set on every enable, silent or not, so a startup restore also turns traffic on. Disable
    // clears the flag the same way.
    RenderSettings.trafficLayerEnabled = true;
  }

  @Override
  public void onDisable(UiHost view) {
    super.onDisable(view);
    RenderSettings.trafficLayerEnabled = false;
  }
  
  @Override
  public String getTitle() {
    return StringResources.getString(1470);
  }

  @Override
  public String getDescription() {
    return StringResources.getString(1469);
  }

  @Override
  public int getId() {
    return 35; // must not be changed
  }

}
