package com.google.android.maps.dalrorio.power;

/**
 * Consulted by PowerGuidanceListener only for steps of type 0.
 */
public interface PowerVetoPolicy {
  /** @return {@code true} if guidance steps of type 0 should not end power
   * saving under the current policy.
   */
  boolean isBlocking();
}
