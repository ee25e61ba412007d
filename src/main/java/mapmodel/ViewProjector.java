package mapmodel;

import com.google.android.maps.dalrorio.vector.Material;

import geometry.Bounds;

/**
 * A map view as the points on it are looked up: the indoor level shown at a
 * point, and the material of the view's base map.
 */
public interface ViewProjector {

  /** The indoor level shown at the point; null when there is none. */
  Bounds project(geo.GeoPoint e6Point);

  Material getMaterial();
}
