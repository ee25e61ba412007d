/*
 * Location-reporting listener that opens the target activity class through the shared dispatcher
 * whether the user accepts or declines. With a null target, both outcomes do nothing.
 */
package com.google.android.maps;

import com.google.googlenav.android.ActivityResultDispatcher;
import com.google.googlenav.ui.wizard.LocationReportingListener;

class WizardCallback implements LocationReportingListener {

  final MapsActivity activity;
  final Class targetClass;

  WizardCallback(MapsActivity activity,
                        Class targetClass) {
    this.activity = activity;
    this.targetClass = targetClass;
  }

  @Override
  public void onAccepted() {
    launchTarget();
  }

  @Override
  public void onDeclined() {
    launchTarget();
  }

  /**
   * Both outcomes share this helper, so accepting and declining always lead to the same launch.
   */
  private void launchTarget() {
    if (targetClass != null) {
      ActivityResultDispatcher.getInstance()
          .startActivityOfClass(targetClass);
    }
  }
}
