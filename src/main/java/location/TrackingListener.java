package location;

/**
 * Interface used to imitate LocationListener API.
 */
public interface TrackingListener {

  /**
   * A new location has been observed.
   */
  public void onLocation(TrackedLocation location);

  /**
   * Provider has been enabled.
   */
  public void onProviderEnabled2(String provider, String additionalInfo);

  /**
   * Provider has been disabled.
   */
  public void onProviderDisabled2(String provider, String additionalInfo);

  /**
   * Provider status change.
   */
  public void onStatusChanged2(String provider, String additionalInfo, int index);
}
