package com.google.googlenav.ui.view.android;

import com.google.googlenav.ui.wizard.DelayedWaitStep;
import com.google.googlenav.ui.wizard.PhotoUploadStep;
import com.google.googlenav.ui.wizard.WizardManager;

/**
 * Builds the wizard steps whose dialogs need the maps activity as their context. The activity is
 * the one the maps dialogs are hosted by, so a step must not be built before it exists.
 */
public class ViewFactory {

  private static final ViewFactory instance = new ViewFactory();

  public static ViewFactory getInstance() {
    return instance;
  }

  public PhotoUploadStep createPhotoUploadStep(WizardManager host) {
    return new PhotoUploadStep(host, host.getMapController(), MapsDialogActivity.mapsActivity);
  }

  public DelayedWaitStep createDelayedWaitStep(WizardManager host) {
    return new DelayedWaitStep(host, MapsDialogActivity.mapsActivity);
  }
}
