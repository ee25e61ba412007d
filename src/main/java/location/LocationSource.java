package location;

import android.location.LocationManager;

/**
 * Origin of a tracked location, labelled with its provider name.
 */
public enum LocationSource {
  /**
   * These labels must equal the provider names that isFromProvider compares against.
   */
  GPS(LocationManager.GPS_PROVIDER),
  NETWORK(LocationManager.NETWORK_PROVIDER),
  TIMER("speed_provider");

  private final String label;

  LocationSource(String label) {
    this.label = label;
  }

  public String getLabel() {
    return label;
  }
}
