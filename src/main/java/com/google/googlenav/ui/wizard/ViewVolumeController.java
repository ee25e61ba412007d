/*
 * A VolumeController that refreshes the view's second audience state once on start and ignores
 * stop and mode changes.
 */
package com.google.googlenav.ui.wizard;

public class ViewVolumeController implements VolumeController {
  final SoundSettingsView view;
 
  public ViewVolumeController(final SoundSettingsView view) {
    this.view = view;
  }
  
  public void onMode(int mode) {}
  
  public void start() {
    view.disableSecondAudience();
  }
  
  public void stop() {}
}
