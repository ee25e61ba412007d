package app.layer;

import com.google.googlenav.AppConfig;
import com.google.googlenav.Place;
import com.google.googlenav.ui.DistanceFormatter;
import geo.GeoPoint;
import util.StringUtil;

/**
 * The text lines that bubbles and cards show for a place besides its name and address.
 */
class FeatureRenderer {

  private FeatureRenderer() {
  }

  /**
   * The place's category, put into the layer's format.
   */
  static String getCategoryText(Place place, String format) {
    return StringUtil.format(format, new String[] {place.getCategoryText()});
  }

  /**
   * How far the place is from the point, in the user's units. Without a point, the distance text
   * that the place's result gave is used.
   */
  static String getDistanceText(Place place, GeoPoint from) {
    if (from == null || place.getLocation() == null) {
      return place.getDistanceText();
    }
    return DistanceFormatter.formatDistance(DistanceFormatter.distanceBetween(from,
        place.getLocation()), AppConfig.getInstance().getDistanceUnits());
  }
}
