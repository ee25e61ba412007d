/*
 * Request filter that turns a found place into a waypoint and asks the owner for directions to it,
 * from the places state's origin, using the state's mode.
 */
package app.layer;

import com.google.googlenav.Place;
import com.google.googlenav.RequestFilter;
import com.google.googlenav.SearchResult;

import directions.Waypoint;

class LocationCallback implements RequestFilter {
  private final AppHost owner;

  LocationCallback(AppHost owner) {
    this.owner = owner;
  }

  @Override
  public void onResult(Place place, SearchResult result) {
    Waypoint rawPoint = Waypoint.fromPlace(place);
    owner.requestDirections(owner.getPlacesState().getOrigin(), rawPoint, owner.getPlacesState().getMode());
  }
}
