/*
 * Click handler for a popup spinner that acts only while the spinner is showing. It closes the
 * dropdown and refreshes the location, but skips the refresh when the places origin lies within
 * 20000 of the map center.
 */
package app.layer;

import android.view.View;

import com.google.googlenav.ui.android.PopupSpinner;

import directions.Waypoint;

class MapClickListener implements View.OnClickListener {
  private final AppHost owner;

  MapClickListener(AppHost owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    if ((((PopupSpinner) view).isShowing())) {
      owner.closeDropdown();
      Waypoint placeLocation = owner.getPlacesState().getOrigin();
      if (placeLocation != null) {
        geo.GeoPoint geoCoord = placeLocation.getPoint();
        if (geoCoord != null) {
          // For example, a squared distance of 1e8 gives 10000, which is under 20000, so there is
          // no refresh.
          double distance =
              Math.sqrt(owner.getMapState().getCenter().distanceSquared(geoCoord));
          if (distance < 20000) {
            return;
          }
        }
      }
      owner.refreshLocation();
    }
  }
}
