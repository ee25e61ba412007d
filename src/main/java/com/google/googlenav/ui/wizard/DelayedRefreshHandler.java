/*
 * Polls the sound settings view on the looper of the creating thread: start posts an immediate
 * message, and each handled message calls disableSecondAudience and reposts itself 200 ms later
 * while running is set. Mode 3 shows the offline map controller; any other mode hides it.
 */
package com.google.googlenav.ui.wizard;

import android.os.Handler;
import android.os.Message;

import offline.api.OfflineMapController;

public class DelayedRefreshHandler extends Handler implements VolumeController {
  final SoundSettingsView view;
  
  private boolean running;
  
  public DelayedRefreshHandler(final SoundSettingsView view) {
    this.view = view;
  }
  
  public void onMode(int mode) {
    if (mode == 3) {
      OfflineMapController.getInstance().setVisible(true);
    } else {
      OfflineMapController.getInstance().setVisible(false);
    }
  }
  
  public void start() {
    running = true;
    scheduleRefresh(0);
  }
  
  /**
   * Clearing the flag does not remove a queued message, so one more refresh may still run before
   * the chain ends.
   */
  public void stop() {
    OfflineMapController.getInstance().setVisible(false);
    running = false;
  }
  
  @Override
  public void handleMessage(Message msg) {
    view.disableSecondAudience();
    if (running) {
      scheduleRefresh(200);
    }
  }
    
  public void scheduleRefresh(long delay) {
    sendMessageDelayed(obtainMessage(0), delay);
  }
}
