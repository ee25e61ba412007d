package com.google.googlenav.ui.android;

import android.content.Context;

/**
 * The environment of the map's user interface, set up once per process from the application's
 * context.
 */
public class MapUiEnvironment {
  private final Context context;

  public MapUiEnvironment(Context context) {
    this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
  }
}
