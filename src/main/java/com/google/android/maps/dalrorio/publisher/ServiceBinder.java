/*
 * Returned by onBind for other actions, so a caller in the same process can cast it and call
 * getService to reach the service object.
 */
package com.google.android.maps.dalrorio.publisher;

import android.os.Binder;

public class ServiceBinder extends Binder {

  final NavigationEventPublisherService service;

  public ServiceBinder(NavigationEventPublisherService service) {
    this.service = service;
  }
  
  public NavigationEventPublisherService getService() {
    return service;
  }
}
