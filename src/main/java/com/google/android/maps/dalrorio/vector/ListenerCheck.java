package com.google.android.maps.dalrorio.vector;

/** Callback so that clients can remove listeners when they are finished with them. */
public interface ListenerCheck {
  /**
   * Returns false to have the listener removed.
   */
  boolean shouldKeepListening(boolean isViewPopulated);
}
