// Stand-in for the device's network location client library, with the one check the app calls.
package com.google.android.location.clientlib;

import android.content.Context;
import android.location.LocationManager;

/**
 * The device's network location service, reached through the platform's location manager.
 */
public class NetworkLocationClient {

  /** Whether the device has a network location provider. */
  public static boolean isNetworkLocationAvailable(Context context) {
    LocationManager manager =
        (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    return manager != null
        && manager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER);
  }
}
