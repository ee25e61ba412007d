package places;

import android.location.Location;

import app.core.ProtoConverter;
import app.places.MyPlacesContext;
import app.places.PlaceItem;
import app.places.SyncHost;

import geo.GeoPoint;

import java.util.List;

/**
 * Tells which of the user's own places a location is at: home or work, as the user's synced home
 * and work places have them, or neither.
 */
public class PlaceClassifier {

  static final String HOME = "home";
  static final String WORK = "work";
  static final String OTHER = "other";

  /**
   * How near a place a location must be, in meters, to be at it: the distance within which checkins
   * count as the same spot.
   */
  private static final int RADIUS_METERS = 300;

  private PlaceClassifier() {
  }

  /** The category of the place the location is at; OTHER while the user's places are not loaded. */
  public static String categorize(Location location) {
    MyPlacesContext places = MyPlacesContext.getInstance();
    if (places == null) {
      return OTHER;
    }
    GeoPoint point = ProtoConverter.fromLocation(location);
    if (isNear(places.getHomeStore(), point)) {
      return HOME;
    }
    if (isNear(places.getWorkStore(), point)) {
      return WORK;
    }
    return OTHER;
  }

  private static boolean isNear(SyncHost store, GeoPoint point) {
    if (store == null || store.getStore() == null) {
      return false;
    }
    for (PlaceItem item : (List<PlaceItem>) store.getStore().listItems()) {
      if (item.getLocation() != null
          && item.getLocation().distanceTo(point) <= RADIUS_METERS) {
        return true;
      }
    }
    return false;
  }

  public static boolean isHomeCategory(String category) {
    return HOME.equals(category);
  }

  public static boolean isWorkCategory(String category) {
    return WORK.equals(category);
  }
}
