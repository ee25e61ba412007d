/*
 * Receives the binding to NavigationService that the controller's refresh() requests, and fills
 * the controller's shared fields: service, flow and audioManager. On connect it starts navigation
 * with the controller's route only when the service is not already navigating, so a running
 * session is not restarted. On disconnect only the service reference is cleared.
 */
package com.google.android.maps.rideabout.app;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.IBinder;

class NavigationServiceConnection implements ServiceConnection {
  final NavigationServiceController owner;

  NavigationServiceConnection(NavigationServiceController owner) {
    this.owner = owner;
  }

  @Override
public void onServiceConnected(ComponentName className, IBinder binder) {
    // bound to our service; get an instance to it
    owner.serviceReady = true;
    owner.service = ((NavigationBinder) binder).getService();

    if (!owner.service.isNavigating()) {
      owner.service.startNavigation(owner.routeState, owner.route);
    }

    // The flow must be set before showVoicePrompt runs, because that method starts it;
    // showVoicePrompt also reads the saved settings through service, which is why service is
    // assigned first.
    owner.flow = owner.service.getDispatcher();
    owner.audioManager = (AudioManager) owner.activity.getSystemService(
        Context.AUDIO_SERVICE);

    // With the sound settings panel open, its voice box starts the flow itself.
    if (!owner.wizardManager.getPanels().hasAddressPanelOpen()) {
      owner.showVoicePrompt();
    }
  }

  @Override
public void onServiceDisconnected(ComponentName className) {
    owner.service = null;
  }
}
