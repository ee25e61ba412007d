package com.google.android.location.clientlib;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;

import com.google.android.gsf.Gservices;

/**
 * Utility functions for network location client applications.
 */
public class NetworkLocationUtil {

  /**
   * Returns true if the device supports at least OpenGL ES 2.0, is not
   * running API level 11, and has a "network_location_opt_in" setting.
   */
  public static boolean isNetworkLocationAvailable(Context context) {
    if (getGlEsMajorVersion(context) < 2) {
      // Requires at least OpenGL ES 2.0 features on GPU.
      return false;
    }
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.HONEYCOMB) {
      // running Honeycomb.
      return false;
    }
    // A missing setting reads as -1, so any negative value means the feature is absent. A value of
    // 0 still counts as available, even though it is not opted in.
    if (Gservices.getInt(context.getContentResolver(),
        "network_location_opt_in", -1) < 0) {
      // Network location feature is not available.
      return false;
    }
    return true;
  }

  /**
   * Returns true if the "network_location_opt_in" setting is 1.
   */
  public static boolean isNetworkLocationOptedIn(Context context) {
    // Only exactly 1 counts. A value of 0, any other value, or a missing setting (-1) all mean not
    // opted in.
    return 1 == Gservices.getInt(context.getContentResolver(),
        "network_location_opt_in", -1);
  }

  /**
   * @return GL ES major version of the device.
   */
  private static int getGlEsMajorVersion(Context context) {
    ActivityManager am = (ActivityManager)
        context.getSystemService(Context.ACTIVITY_SERVICE);
    // reqGlEsVersion keeps the major version in its upper 16 bits; for example, 0x00020000 >> 16 =
    // 2 for ES 2.0.
    return am.getDeviceConfigurationInfo().reqGlEsVersion >> 16;
  }

  /**
   * Extracts an {@link NlpLocationResult} object from an intent carrying
   * a location extra.
   *
   * @param intent the intent holding the location
   * @return {@link NlpLocationResult} containing the result from NLP, or null
   * if the intent has no location
   */
  public static NlpLocationResult getLocationResultFromIntent(Intent intent) {
    Location location = intent.getParcelableExtra(LocationManager.KEY_LOCATION_CHANGED);
    if (location == null) {
      return null;
    }
    int releaseVersion =
        intent.getIntExtra("com.google.android.location.internal.EXTRA_RELEASE_VERSION", -1);
    // extract NlpLocationResult from Bundle
    Bundle extras = location.getExtras();
    // if no extra field is found in the Location, the bundle is null.
    String levelId = null;
    Integer levelNumberE3 = null;
    Integer travelState = null;
    Integer networkLocationType = null;
    byte[] debugData = null;
    if (extras != null) {
      // Each key is checked first so that an absent key leaves the field null instead of a default
      // such as the 0 that getInt returns.
      if (extras.containsKey("levelId")) {
        levelId = extras.getString("levelId");
      }
      if (extras.containsKey("levelNumberE3")) {
        levelNumberE3 = extras.getInt("levelNumberE3");
      }

      // travelState
      if (extras.containsKey("travelState")) {
        String travelStateStr = extras.getString("travelState");
        // Any other string, or null, leaves travelState null.
        if ("stationary".equals(travelStateStr)) {
          travelState = 0;
        } else if ("moving".equals(travelStateStr)) {
          travelState = 1;
        }
      }
      // networkLocationType
      if (extras.containsKey("networkLocationType")) {
        String networkLocationTypeStr =
            extras.getString("networkLocationType");
        // Any other string, or null, leaves networkLocationType null.
        if ("wifi".equals(networkLocationTypeStr)) {
          networkLocationType = 0;
        } else if ("cell".equals(networkLocationTypeStr)) {
          networkLocationType = 1;
        }
      }
      if (extras.containsKey("dbgProtoBuf")) {
        debugData = extras.getByteArray("dbgProtoBuf");
      }
    }
    return new NlpLocationResult(location, releaseVersion, levelId,
        levelNumberE3, travelState, networkLocationType, debugData);
  }
}
