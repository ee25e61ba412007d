/*
 * ScreenPowerManager posts this when power saving stops; a screenBrightness of -1 tells Android to
 * drop the override and use the system brightness.
 */
package com.google.android.maps.dalrorio.power;

import android.view.WindowManager;

class DimScreenRunnable implements Runnable {
  
  final ScreenPowerManager manager;

  DimScreenRunnable(ScreenPowerManager manager) {
    this.manager = manager;
  }
  
  @Override
  public void run() {
    WindowManager.LayoutParams attributes = manager.window.getAttributes();
    attributes.screenBrightness = -1.0f;
    manager.window.setAttributes(attributes);
  }
}
