package com.google.android.maps.dalrorio.app;

import android.content.Context;
import com.google.android.apps.mapt.R;

/**
 * Fixed satellite entry with key "__satellite". The dialog flips its flag and reports through
 * onSatelliteChanged.
 */
class SatelliteOption extends Layer {
  /**
   * Creates a new instance of SatelliteOption.
   *
   * @param context The context to use for accessing the resources.
   */
  SatelliteOption(Context context) {
    super(context,
        "__satellite",
        context.getString(R.string.tiles_satellite),
        false,
        false,
        R.drawable.ic_menu_satellite,
        false,
        0);
  }
}
