/*
 * Pairs a provider name with a tracking listener, so the threaded provider can route each event
 * only to the listeners registered for that provider. Equality and hash code use both fields, so
 * the same listener registered for two providers forms two distinct entries.
 */
package location;

class ProviderListener {
  private final String providerName;
  private final TrackingListener listener;

  ProviderListener(String providerName, TrackingListener listener) {
    this.providerName = providerName;
    this.listener = listener;
  }

  public String getProviderName() {
    return providerName;
  }

  public TrackingListener getListener() {
    return listener;
  }

  @Override
  public boolean equals(Object obj) {
    boolean result = true;
    // An identical reference leaves result true.
    if (obj == this) {
    } else if (!(obj instanceof ProviderListener)) {
      result = false;
    } else {
      ProviderListener other = (ProviderListener) obj;
      if (!other.providerName.equals(providerName) || !other.listener.equals(listener)) {
        result = false;
      }
    }
    return result;
  }

  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + providerName.hashCode();
    result = 31 * result + listener.hashCode();
    return result;
  }
}
