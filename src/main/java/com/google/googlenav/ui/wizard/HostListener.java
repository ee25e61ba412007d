package com.google.googlenav.ui.wizard;

/**
 * Receives the check-in dialog's actions and visibility changes.
 */
interface HostListener {

  void onPrimary();

  void onSecondary();

  void hide();

  void show();

  void refreshOptionsMenu();
}
