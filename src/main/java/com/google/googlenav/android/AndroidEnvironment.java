package com.google.googlenav.android;

import android.content.Context;

/**
 * The environment the vector map runs in on Android: the application's context.
 */
public class AndroidEnvironment {
  private final Context context;

  public AndroidEnvironment(Context context) {
    this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
  }
}
