package com.google.android.maps.dalrorio.vector;

public class GlobalHolder {

  /**
   * A single process-wide instance; the last call to setInstance wins.
   */
  private static GlobalConfig instance;

  public static void setInstance(GlobalConfig ins) {
    instance = ins;
  }

  /** The instance last set; null before that. */
  public static GlobalConfig getInstance() {
    return instance;
  }

}
