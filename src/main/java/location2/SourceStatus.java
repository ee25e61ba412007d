package location2;

import android.location.Location;

import com.google.googlenav.common.Config;

/**
 * Data carrier for values from each source.
 */
public class SourceStatus {
  /**
   * Holds what each source reported when the composite's source cache was rebuilt.
   */
  private boolean enabled;
  private boolean canBeEnabled;
  private LocationFix lastFix;
  private LocationFix lastKnownLocation;

  /**
   * @param enabled Whether enabled
   * @param canBeEnabled If it can be enabled in settings
   * @param fix Last fix
   * @param lastKnownLocation Last known location
   */
  public SourceStatus(boolean enabled,
      boolean canBeEnabled, LocationFix fix, LocationFix lastKnownLocation) {
    this.enabled = enabled;
    this.canBeEnabled = canBeEnabled;
    this.lastFix = fix;
    this.lastKnownLocation = lastKnownLocation;
  }


  @Override
  public String toString() {
    StringBuilder x = new StringBuilder("");

    x.append("  Enabled:").append( enabled);
    x.append("  Can be enabled by settings:").append( canBeEnabled);
    if (lastFix == null) {
      x.append("\n  No fix");
    } else {
      // Shows 99999 when the fix has no accuracy.
      x.append("  Accuracy:").append( LocationFix.accuracyOf((Location) lastFix));
      x.append("\n  Age:").
          append( Config.getInstance().getClock().currentTimeMillis() - lastFix.getTime());
      x.append("\n  Fix:").append( lastFix.getPoint());
      // The last known location is printed only when a last fix exists.
      if (lastKnownLocation != null) {
        x.append(" LKL:").
            append( lastKnownLocation.getPoint());
      }
    }
    return x.toString();
  }

  /**
   * In the composite's cache this value comes from the source's isAvailable().
   */
  public boolean isEnabled() {
    return enabled;
  }
}
