/*
 * Button handler for the no-travel-modes alert; it ends the whole process through System.exit
 * rather than finishing the activity.
 */
package com.google.android.maps.dalrorio.app;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
    final DestinationActivity activity;
    ExitClickListener(DestinationActivity activity) {
      this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int id) {
      System.exit(0);
    }
  }
