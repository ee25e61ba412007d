/*
 * Base location provider registered under a fixed integrated provider name.
 */
package location;

public class IntegratedLocationProvider extends BaseLocationProvider {

  public IntegratedLocationProvider(TrackingListener listener) {
    super("integrated_location_provider", listener);
  }
}
