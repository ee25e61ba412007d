/*
 * Applies the manager's dimBrightness as the window brightness override; ScreenPowerManager posts
 * it 60 seconds after power saving starts and removes it if power saving stops first.
 */
package com.google.android.maps.dalrorio.power;

import android.view.WindowManager;

class RestoreBrightnessRunnable implements Runnable {
  
  final ScreenPowerManager manager;

  RestoreBrightnessRunnable(ScreenPowerManager manager) {
    this.manager = manager;
  }
  
  @Override
  public void run() {
    WindowManager.LayoutParams attributes = manager.window.getAttributes();
    attributes.screenBrightness = manager.dimBrightness;
    manager.window.setAttributes(attributes);
  }
}
