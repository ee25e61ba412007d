package com.google.googlenav.android;

import com.google.googlenav.AppConfig;
import com.google.googlenav.common.Config;

/**
 * What the map views ask of the platform they run on: whether the vector map can be drawn here,
 * and when the user last moved the map with a gesture.
 */
public class AndroidEnv {
  public static final AndroidEnv instance = new AndroidEnv();

  /** Uptime of the last scroll or fling on the map, 0 before the first. */
  private long lastGestureTime;

  private AndroidEnv() {
  }

  /**
   * The vector map needs a GL driver with the GL ES 1.1 calls, and the vector map enabled in the
   * app's configuration.
   */
  public boolean isVectorEnabled() {
    return DeviceCapabilities.isGl11Capable() && AppConfig.getInstance().isVectorMapEnabled();
  }

  /** Notes that the user moved the map with a gesture just now. */
  public void trackGesture() {
    lastGestureTime = Config.getInstance().getClock().uptimeMillis();
  }
}
