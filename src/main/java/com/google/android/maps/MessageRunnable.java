/*
 * Runnable that shows the string with id 850 as a message through the maps activity's controller.
 */
package com.google.android.maps;

import com.google.googlenav.StringResources;

class MessageRunnable implements Runnable {

  final MapsActivity activity;

  MessageRunnable(MapsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.getController().showMessage(StringResources.getString(850));
  }
}
