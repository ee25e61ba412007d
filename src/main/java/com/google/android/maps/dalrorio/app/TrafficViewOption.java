package com.google.android.maps.dalrorio.app;

import android.content.Context;

/**
 * Fixed traffic entry with key "__trafficview". Label and icon are chosen by the caller and
 * resolved here.
 */
class TrafficViewOption extends Layer {
  /**
   * Creates a new instance of TrafficViewOption.
   *
   * @param context The context to use for accessing the resources.
   */
  TrafficViewOption(Context context, int labelResId, int iconResId) {
    super(context, "__trafficview", context.getString(labelResId), false, false, 
        iconResId, false, 0);
  }
}
