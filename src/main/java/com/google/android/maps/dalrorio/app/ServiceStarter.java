/*
 * Runnable that, when run, asks the navigation service to finish or show its activity.
 */
package com.google.android.maps.dalrorio.app;

class ServiceStarter implements Runnable {
  final NavigationService service;

  ServiceStarter(NavigationService service) {
    this.service = service;
  }

  @Override
  public void run() {
    service.finishOrShowActivity();
  }
}
