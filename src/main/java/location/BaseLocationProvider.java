package location;

/**
 * Base {@link TrackingListener} implementation. While enabled, it forwards received
 * locations to the next listener after setting the provider name.
 */
public class BaseLocationProvider implements TrackingListener {
  private volatile boolean enabled;
  private final String providerName;
  private final TrackingListener next;
  
  protected BaseLocationProvider(String providerName, TrackingListener next) {
    this.providerName = providerName;
    this.next = next;
  }

  @Override
  public void onLocation(TrackedLocation location) {
    if (enabled) {
      // Tags a new TrackedLocation rather than the one received.
      TrackedLocation tagged = new TrackedLocation(location);
      tagged.setProvider(providerName);
      next.onLocation(tagged);
    }
  }

  @Override
  public void onProviderDisabled2(String tag, String provider) {
    // Events for any provider pass through; only one naming this provider changes enabled.
    if (providerName.equals(provider)) {
      enabled = false;
    }
    // Forward the "provider disabled" event regardless of whether this provider was disabled.
    next.onProviderDisabled2(providerName, provider);
  }

  @Override
  public void onProviderEnabled2(String tag, String provider) {
    if (providerName.equals(provider)) {
      // Enable only if we receive the event for the appropriate provider.
      enabled = true;
    }
    // The incoming tag is replaced by this provider's name.
    next.onProviderEnabled2(providerName, provider);
  }

  @Override
  public void onStatusChanged2(String tag, String provider, int status) {
    // Status changes are dropped while disabled.
    if (enabled) {
      next.onStatusChanged2(providerName, provider, status);
    }
  }

  public void start() {
    if (!enabled) {
      // Routed through the event method, so subclass overrides run and downstream sees this
      // provider enabled under its own name.
      onProviderEnabled2(providerName, providerName);
    }
  }

  public void stop() {
    if (enabled) {
      onProviderDisabled2(providerName, providerName);
    }
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void requestLocation() {
    // No-op.
  }

  public void destroy() {
    stop();
  }
}
