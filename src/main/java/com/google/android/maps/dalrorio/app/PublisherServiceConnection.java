package com.google.android.maps.dalrorio.app;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.google.android.maps.dalrorio.publisher.ServiceBinder;

class PublisherServiceConnection implements ServiceConnection {

  final NavigationService service;

  PublisherServiceConnection(NavigationService navigationService) {
    this.service = navigationService;
  }

  @Override
  public void onServiceConnected(ComponentName className, IBinder binder) {
    // The publisher must be set before its status provider is read and added as a listener.
    service.publisher = ((ServiceBinder)binder).getService();
    service.statusProvider = service.publisher.getNavigationListener();
    service.routeFetcher.addListener(service.statusProvider);
  }

  @Override
  public void onServiceDisconnected(ComponentName className) {
    // Removal runs before the field is cleared so it receives the provider that was attached.
    service.routeFetcher.removeListener(service.statusProvider);
    service.publisher = null;
    service.statusProvider = null;
  }
}
