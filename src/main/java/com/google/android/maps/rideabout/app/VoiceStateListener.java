/*
 * Reacts to the voice flow's state changes once showVoicePrompt has started it. When voice data is
 * missing or the locale is not supported, it dismisses the controller's flow and then refreshes
 * it. Every other state is ignored.
 */
package com.google.android.maps.rideabout.app;

import offline.api.OfflineState;
import offline.api.OfflineStateListener;

class VoiceStateListener implements OfflineStateListener {
  final NavigationServiceController owner;

  VoiceStateListener(NavigationServiceController owner) {
    this.owner = owner;
  }

  @Override
  public void onStateChanged(OfflineState state) {
    if ((state == OfflineState.MISSING_DATA) ||
        (state == OfflineState.LOCALE_NOT_SUPPORTED)) {
      owner.flow.dismiss();
      owner.flow.refresh();
    }
  }
}
