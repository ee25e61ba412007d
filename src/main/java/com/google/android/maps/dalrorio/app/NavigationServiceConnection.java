/*
 * Finishes starting the navigation screen when the bound service connects: it exits if an exit was
 * requested, does nothing once the activity is destroyed, and otherwise stores the service, builds
 * the layout on the first connection, resumes the service and passes along the chime setting from
 * the launch intent.
 */
package com.google.android.maps.dalrorio.app;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.ViewGroup;
import com.google.android.apps.mapt.R;

/**
 * Service connection that sets up the navigation screen once the service has
 * been connected.
 */
class NavigationServiceConnection implements ServiceConnection {
  final NavigationActivity activity;

  NavigationServiceConnection(NavigationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder service) {
    if (activity.exitPending) {
      activity.exit();
    } else if (!activity.destroyed) {
      activity.navigationService = ((NavigationBinder) service).getService();

      // The layout is built only while no screen is set; setContentView must come first so the
      // lookups find the views, and mainView goes in at index 0, so it is drawn before the other
      // children.
      if (activity.currentScreen == null) {
        activity.setContentView(R.layout.dalrorio_screen);
        activity.screenLayout = (ViewGroup) activity.findViewById(
            R.id.dalrorio_screen);
        activity.screenLayout.addView(activity.mainView, 0);
        activity.firstScreenLayout = (ViewGroup) activity.findViewById(R.id.first_screen);
        activity.setUpScreen();
      }

      activity.navigationService.resume();

      boolean chimeBeforeSpeech = false;
      // Without extras the chime setting stays false.
      if (activity.getIntent().getExtras() != null) {
        chimeBeforeSpeech = activity.getIntent()
            .getExtras()
            .getBoolean("CHIME_BEFORE_SPEECH",
            false);
      }
      activity.navigationService.setInterruptedChime(chimeBeforeSpeech);
    }
  }

  @Override
  public void onServiceDisconnected(ComponentName name) {
    activity.navigationService = null;
  }
}
