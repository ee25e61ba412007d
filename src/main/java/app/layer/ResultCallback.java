/*
 * Wizard data source that never reports ready. A result asks the owner for directions from the
 * places origin to the returned waypoint in the places mode; no result does nothing.
 */
package app.layer;

import com.google.googlenav.SearchResult;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.wizard.WizardDataSource;

import directions.Waypoint;

class ResultCallback implements WizardDataSource {
  private final AppHost owner;

  ResultCallback(AppHost owner) {
    this.owner = owner;
  }

  @Override
  public boolean isReady() {
    return false;
  }

  @Override
  public void onResult(Waypoint userLocation, Long timestamp, ProtoBuf response,
      SearchResult result) {
    owner.requestDirections(owner.getPlacesState().getOrigin(), userLocation, owner.getPlacesState().getMode());
  }

  @Override
  public void onNoResult() {
    // Empty
  }
}
