/*
 * Receives a speedbump's outcome as either an acceptance or a decline.
 */
package com.google.googlenav.ui.wizard;

public interface SpeedbumpResultListener {
  void onAccepted();
  void onDeclined();
}
