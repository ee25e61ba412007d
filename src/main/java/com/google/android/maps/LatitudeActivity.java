/*
 * Starts the maps activity with a MAIN intent that carries the list URI and the Latitude
 * launcher-icon extra, then finishes at once.
 */
package com.google.android.maps;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.googlenav.android.MapsIntentHandler;

/**
 * Activity responsible for launching Google Maps with the Latitude
 * functionality. This Activity is never actually shown.
 */
public class LatitudeActivity extends Activity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Intent intent = new Intent(this, MapsActivity.class);

    intent.setAction(Intent.ACTION_MAIN);
    intent.setData(MapsIntentHandler.listUri);
    intent.putExtra(
        "com.google.googlenav.android.IntentProcessor.LATITUDE_LAUNCHER_ICON", true);
    // The excluded-from-recents flag keeps the launched activity out of the recent-tasks list.
    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

    Intent fromIntent = getIntent();
    // The flag is forwarded only when it is true; an absent or false extra leaves the new intent
    // without it.
    if (fromIntent.getBooleanExtra("featureSwitcher", false)) {
      intent.putExtra("featureSwitcher", true);
    }

    startActivity(intent);
    // Disable the animation.
    overridePendingTransition(0, 0);

    // Finishing immediately means this activity never stays on the back stack beneath the maps
    // activity.
    finish();
  }
}
