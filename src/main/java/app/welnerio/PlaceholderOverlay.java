/*
 * Implements the viewport callback as a no-op, so every camera position passed in is discarded.
 */
package app.welnerio;

import com.google.android.maps.dalrorio.vector.CameraPosition;
import com.google.android.maps.dalrorio.vector.GlobalConfig;

/**
 * Empty implementation of {@link GlobalConfig}.
 */
public class PlaceholderOverlay implements GlobalConfig {

  @Override
  public void setViewport(CameraPosition viewState) {
  }
}
