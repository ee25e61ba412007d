/*
 * Button handler of the no-location-provider dialog; it opens the Maps app for driving directions
 * and finishes the activity.
 */
package com.google.android.maps.dalrorio.app;

import android.content.DialogInterface;

class OpenMapsClickListener implements DialogInterface.OnClickListener {
    final DestinationActivity activity;
    OpenMapsClickListener(DestinationActivity activity) {
      this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
      activity.openMapsApp();
    }
  }
