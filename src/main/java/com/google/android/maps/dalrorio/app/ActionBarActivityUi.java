/*
 * Sets up DestinationActivity on action-bar devices. setupViews titles the bar, attaches the
 * secondary layer menu and installs the default adapter. The other overrides only report menu
 * state back to the activity.
 */
package com.google.android.maps.dalrorio.app;

import android.os.Build;

import app.layers.LayerMenuController;
import com.google.android.apps.mapt.R;

/**
 * UI configuration for Honeycomb devices that sets up the action bar.
 */
class ActionBarActivityUi extends DestinationViewHelper {
  final DestinationActivity activity;

  ActionBarActivityUi(DestinationActivity activity) {
    super(activity);
    this.activity = activity;
  }

  @Override
  public void setTravelModeVisible(boolean visible) {
    // Only stores the flag; onPrepareOptionsMenu reads it when showing the travel mode item.
    this.activity.travelModeVisible = visible;
  }

  @Override
  public void setupViews() {
    this.activity.getActionBar().setTitle(R.string.car_home_full_title);
    LayerMenuController.initSecondary(
        new FeatureSwitcherListenerFactory(activity.getApplicationContext()), null);
    // From ICE_CREAM_SANDWICH the bar's themed context is used; before that, the activity itself.
    boolean ics = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    LayerMenuController.getSecondaryInstance().attachToActionBar(activity.getActionBar(), null,
        ics ? activity.getActionBar().getThemedContext() : activity);
    activity.defaultAdapter = this.createDestinationAdapter();
    activity.mapState = activity.defaultAdapter;
  }

  @Override
  public void onStop() {
    // The activity calls this after route or list changes, so invalidating reruns
    // onPrepareOptionsMenu.
    activity.invalidateOptionsMenu();
  }
}
