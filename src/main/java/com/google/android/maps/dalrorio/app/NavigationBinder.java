/*
 * Binder handed to local clients so they can reach the navigation service object directly through
 * getService.
 */
package com.google.android.maps.dalrorio.app;

import android.os.Binder;

public class NavigationBinder extends Binder {
  final NavigationService service;

  public NavigationBinder(NavigationService service) {
    this.service = service;
  }

  NavigationService getService() {
    return service;
  }
}
