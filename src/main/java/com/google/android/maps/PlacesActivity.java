package com.google.android.maps;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.googlenav.android.MapsIntentHandler;

/**
 * Activity responsible for launching Google Maps when the Places entry point is
 * requested. The Activity is never shown to the user.
 * 
 */
public class PlacesActivity extends Activity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Trampoline activity that opens MapsActivity on the Places URI and finishes without being
    // shown.
    Intent intent = new Intent(this, MapsActivity.class);
    intent.setData(MapsIntentHandler.placesUri);
    intent.setAction(Intent.ACTION_MAIN);
    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

    Intent fromIntent = getIntent();
    // The extra is forwarded only when it is true. Unlike Latitude, no launcher-icon extra is set.
    if (fromIntent.getBooleanExtra("featureSwitcher", false)) {
      intent.putExtra("featureSwitcher", true);
    }

    // The Intent was launched by the launcher when the Launcher's icon is
    // clicked otherwise the Intent was launched by an Intent.
    intent.putExtra("source", fromIntent
        .hasCategory(Intent.CATEGORY_LAUNCHER) ? "l" : "i");

    startActivity(intent);

    // Disable the animation.
    overridePendingTransition(0, 0);

    // Finishing immediately leaves this activity off the back stack.
    finish();
  }
}
