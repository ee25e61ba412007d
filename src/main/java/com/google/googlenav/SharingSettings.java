package com.google.googlenav;

/**
 * The sharing state the audience wizard is opened with: whether sharing is on, and the change
 * that waits to be sent.
 */
public interface SharingSettings {

  boolean isEnabled();

  void setPending(Object pending);
}
