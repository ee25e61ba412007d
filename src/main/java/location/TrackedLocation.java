package location;

import android.location.Location;

import java.util.Collections;
import java.util.List;

/**
 * Location proxy that tracks the original source of a location.
 */
public class TrackedLocation extends Location {

  private LocationSource source;
  @SuppressWarnings("unchecked")
  private List extras = Collections.EMPTY_LIST;

  /**
   * @param location Location to wrap.
   */
  public TrackedLocation(Location location) {
    // Source and extras carry over only from another TrackedLocation, and the extras list is
    // shared, not copied. Otherwise source is null and extras empty.
    super(location);

    if (location instanceof TrackedLocation) {
      TrackedLocation loc = (TrackedLocation) location;
      this.source = loc.source;
      this.extras = loc.extras;
    }
  }

  /**
   * Source of this location.
   */
  public LocationSource getSource() {
    return source;
  }

  public void setSource(LocationSource source) {
    this.source = source;
  }

  /**
   * Whether the location source is a location provider fix.
   */
  public boolean isProviderFix() {
    // TIMER and an unset source both return false.
    return source == LocationSource.GPS || source == LocationSource.NETWORK;
  }
}
