/*
 * Power veto policy that blocks while the service's chime controller reports that it is busy.
 */
package com.google.android.maps.dalrorio.app;

import com.google.android.maps.dalrorio.power.PowerVetoPolicy;

class PowerStateProvider implements PowerVetoPolicy {
  
  final NavigationService service;

  PowerStateProvider(NavigationService service) {
    this.service = service;
  }

  @Override
  public boolean isBlocking() {
    return service.chimeController.isBusy();
  }
}
