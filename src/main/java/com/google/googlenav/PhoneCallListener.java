package com.google.googlenav;

/**
 * Told when a call placed from a place page has ended: how long it lasted, from dialing, and
 * whether it was not placed at all (length 0).
 */
public interface PhoneCallListener {

  void onCallFinished(long callLength, boolean notPlaced);
}
