/*
 * Sets the dialog's action bar background to the drawable for each resource id the navigation view
 * reports.
 */
package navigation.ui;

import com.google.android.maps.rideabout.view.BackgroundChangeListener;

/**
 * Method object for action bar background set
 */
class ActionBarBackgroundListener implements BackgroundChangeListener {

  final NavigationDialog activity;
  
  ActionBarBackgroundListener(NavigationDialog activity) {
    this.activity = activity;
  }
  
  @Override
  public void onBackgroundChanged(int resourceId) {
    // The id is resolved through the dialog's context resources on every change.
    activity.getActionBar().setBackgroundDrawable(
        activity.getContext().getResources().getDrawable(resourceId));
  }
}
