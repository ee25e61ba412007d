package app.dalrorio;

/**
 * Identifies a provider together with its subscribing FixListener.
 *
 */
class FilterKey {
  /**
   * Both fields are dereferenced in equals and hashCode, so neither may be null.
   */
  final String provider;
  final FixListener listener;

  /**
   * Constructs a FilterKey with the provider and listener specified.
   */
  FilterKey(String provider, FixListener listener) {
    this.provider = provider;
    this.listener = listener;
  }

  /**
   * Checks if the given object specifies a FilterKey with the same values as
   * this one.
   *
   * {@see java.lang.Object#equals(java.lang.Object)}
   */
  @Override
  public boolean equals(Object obj) {
    boolean isEqual = false;
    if (obj instanceof FilterKey) {
      FilterKey key = (FilterKey) obj;
      // Equal only when both the provider string and the listener are equal; a key with the same
      // listener but another provider is a different key.
      isEqual = key.provider.equals(provider) && key.listener.equals(listener);
    }
    return isEqual;
  }

  /**
   * Gets a hashcode for this FilterKey.
   *
   * {@see java.lang.Object#hashCode()}
   */
  @Override
  public int hashCode() {
    // Uses the same two fields as equals, so equal keys always hash alike.
    return provider.hashCode() * 31 + listener.hashCode();
  }
}
