package app.layer;

import com.google.googlenav.AppConfig;
import com.google.googlenav.Place;
import com.google.googlenav.ui.DistanceFormatter;
import com.google.googlenav.ui.Row;
import com.google.googlenav.ui.RowBuilder;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.StyledString;
import geo.GeoPoint;
import util.StringUtil;

import java.util.Vector;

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

  /**
   * The rows that a place's page lists under its title: the place's category and how far it is
   * from the user, each where the place has one.
   */
  static Vector buildItems(Place place, DetailsLayer layer) {
    Vector items = new Vector();
    if (place.hasCategory()) {
      items.addElement(createRow(place.getCategoryText()));
    }
    String distance =
        getDistanceText(place, layer.host.getLocationTracker().getCurrentLocation());
    if (!StringUtil.isEmpty(distance)) {
      items.addElement(createRow(distance));
    }
    return items;
  }

  private static Row createRow(String text) {
    return new RowBuilder().setItem(StyledString.ofStyledText(text, StyleType.STYLE_8)).build();
  }
}
