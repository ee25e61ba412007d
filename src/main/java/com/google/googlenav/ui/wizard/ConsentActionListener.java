package com.google.googlenav.ui.wizard;

/**
 * Receives the user's answer in the location consent view.
 */
interface ConsentActionListener {

  void onAccept();

  void onDecline();

  void onRequest();
}
