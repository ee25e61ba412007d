package com.google.googlenav.ui.wizard;

import com.google.googlenav.SearchResult;
import com.google.googlenav.actionbar.ActionBarController;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import directions.Waypoint;
import geo.RouteRequest;
import geo.ZoomLevel;

/**
 * Handles the result of a location lookup for the wizard page.
 */
class ShareTargetCallback implements WizardDataSource {
  final LocationWizardPage owner;

  ShareTargetCallback(LocationWizardPage owner) {
    this.owner = owner;
  }

  @Override
  public void onResult(Waypoint point, Long id, ProtoBuf bundle,
      SearchResult fragment) {

    // Nothing happens for a null point or once the dialog is gone.
    if (point != null && owner.wizardDialog != null) {
      // A my-location entry shows no name. Whether it is enabled depends on the location manager.
      if (point.isCurrentLocation()) {
        owner.clearState();
        owner.wizardDialog.updateSearch(null, owner.locationManager.hasUsableFix(), true);
        owner.useMyLocation();
      } else if (point.getPoint() != null) {
        owner.clearState();
        owner.wizardDialog.updateSearch(point.getName(), true, false);
        // A waypoint carries no span, so the zoom fits the map's current lat/lng span, with the
        // action bar height passed as an inset.
        ZoomLevel level = owner.mapController.computeZoom(owner.mapController.getLatitudeSpan(),
            owner.mapController.getLongitudeSpan(), 0,
            ActionBarController.getInstance().getBarHeight());
        RouteRequest request = new RouteRequest(point.getPoint(), level,
            owner.mapController.getRequest().getViewMode());
        owner.selectPlace(point.getName(), request, fragment);
      }
    }
  }

  @Override
  public boolean isReady() {
    return true;
  }

  @Override
  public void onNoResult() {
  }
}
