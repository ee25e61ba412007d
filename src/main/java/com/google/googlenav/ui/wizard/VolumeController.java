/*
 * Lifecycle of a sound settings refresher: start, stop and mode changes.
 */
package com.google.googlenav.ui.wizard;

interface VolumeController {
  void start();
  void stop();
  void onMode(int mode);
}
