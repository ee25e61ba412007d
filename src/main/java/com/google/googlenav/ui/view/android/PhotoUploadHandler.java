package com.google.googlenav.ui.view.android;

import com.google.googlenav.ActionHandler;
import com.google.googlenav.Place;
import com.google.googlenav.ui.wizard.WizardManager;

/**
 * Starts the photo upload for the place of a station page, as the upload button of its photo tab
 * does; the photo hint and the photo tab send their action here.
 */
class PhotoUploadHandler implements ActionHandler {
  private final Place place;
  private final WizardManager wizardManager;

  PhotoUploadHandler(Place place, WizardManager wizardManager) {
    this.place = place;
    this.wizardManager = wizardManager;
  }

  /**
   * @param placeId the id of the page's place
   */
  @Override
  public void onAction(String placeId, Object data) {
    wizardManager.showPlace(place, "pv");
  }
}
