/*
 * Veto policy whose isBlocking is always false, so steps of type 0 always count.
 */
package com.google.android.maps.dalrorio.power;

public class NeverVetoPolicy implements PowerVetoPolicy {
  @Override
  public boolean isBlocking() {
    return false;
  }
}
