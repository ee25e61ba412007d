package com.google.android.maps.dalrorio.vector;

/**
 * Asked whether something that can be switched off is on right now.
 */
public interface EnabledCheck {
  boolean isEnabled();
}
