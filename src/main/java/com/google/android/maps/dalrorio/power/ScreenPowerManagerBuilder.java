/*
 * Collects ScreenPowerManager settings on top of defaults, and start builds a manager from them
 * and installs it as the shared instance.
 */
package com.google.android.maps.dalrorio.power;

import android.view.Window;

import app.dalrorio.EventLogger;

public class ScreenPowerManagerBuilder {
  
  /**
   * With scheduler or window left null, the manager never changes brightness, because scheduleDim
   * and cancelDim skip when either is null.
   */
  private RunnableScheduler scheduler = null;
  private Window window = null;
  private PowerVetoPolicy policy = new NeverVetoPolicy();
  /**
   * Window brightness used while dimmed, on Android's 0 to 1 scale.
   */
  private float dimBrightness = 0.2F;
  private EventLogger navigator = null;
  private int timeoutMillis = 10000;
  
  public ScreenPowerManagerBuilder setScheduler(RunnableScheduler scheduler) {
    this.scheduler = scheduler;
    return this;
  }
  
  public ScreenPowerManagerBuilder setWindow(Window window) {
    this.window = window;
    return this;
  }
  
  public ScreenPowerManagerBuilder setPolicy(PowerVetoPolicy policy) {
    this.policy = policy;
    return this;
  }
  
  /**
   * setInstance first cancels power saving on the current instance, then swaps in the new one, so
   * calling start again replaces the earlier manager.
   */
  public void start() {
    ScreenPowerManager.setInstance(new ScreenPowerManager(scheduler, window,
        policy, dimBrightness, navigator, timeoutMillis));
  }
}
