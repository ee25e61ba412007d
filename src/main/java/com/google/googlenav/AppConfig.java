package com.google.googlenav;

public class AppConfig {
  private static final AppConfig instance = new AppConfig();

  public static AppConfig getInstance() {
    return instance;
  }

  public static AppConfig get() {
    return instance;
  }
}
