/*
 * Receives speech recognition results from VoiceInput.handleResult. A recognized place starts
 * navigation with source index 4, while cancel or error resumes the disclaimer or idle-handler
 * startup.
 */
package com.google.android.maps.dalrorio.app;

import directions2.RouteSegment;

class ActivityResultCallback implements VoiceInputListener {
    final DestinationActivity activity;
    ActivityResultCallback(DestinationActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onPlaceSelected(RouteSegment place) {
      activity.launchNavigation(place, 4);
    }

    @Override
    public void onCancel() {
      activity.showDisclaimerIfNeeded();
    }

    @Override
    public void onError() {
      activity.showDisclaimerIfNeeded();
    }
  }
