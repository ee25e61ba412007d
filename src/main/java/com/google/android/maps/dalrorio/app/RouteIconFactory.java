package com.google.android.maps.dalrorio.app;

import android.content.Context;
import android.content.res.Resources;

/**
 * Source of the icons drawn for routes, taken from the application's resources. Set up once per
 * process, before the first route is shown.
 */
public final class RouteIconFactory {
  private static Resources resources;

  private RouteIconFactory() {
  }

  public static void initialize(Context context) {
    resources = context.getApplicationContext().getResources();
  }
}
