package com.google.googlenav.ui.wizard;

/**
 * Receives the user's answer in the location consent view.
 */
interface FixedPointArray {

  void onAccept();

  void onDecline();

  void onRequest();
}
