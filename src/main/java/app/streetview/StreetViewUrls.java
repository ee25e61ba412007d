package app.streetview;

import geo.GeoPoint;
import geo.ZoomLevel;

import util.StringUtil;

// Builds Street View URLs.
public class StreetViewUrls {
  /**
   * Computes a heading for the given spot from its faceto hint or destination.
   *
   * @param spots ordered list of spots
   * @param spotIndex index of the current spot in the ordered list of spots
   */
  public static int computeHeading(StreetViewSpot[] spots, int spotIndex) {
    // A faceTo hint takes precedence over the destination, and a spot with neither gets heading 0.
    StreetViewSpot spot = spots[spotIndex];
    if (spot.getFaceTo() != null) {
      if (spot.getDestination() != null) {
        return StreetViewHeading.between(spot.getPosition(), spot.getFaceTo());
      } else {
        return StreetViewHeading.between(spot.getPosition(), spot.getFaceTo());
      }
    } else if (spot.getDestination() != null) {
      // With no faceTo hint, the heading runs from the spot's position toward its destination.
      return StreetViewHeading.between(spot.getPosition(), spot.getDestination());
    }
    return 0;
  }

  /**
   * Builds a Street View URL directed at a latitude and longitude combination.
   *
   * @param loc location of panorama
   * @param zoom zoom of panorama
   */
  public static String buildUrlAt(GeoPoint loc, ZoomLevel zoom) {
    return buildUrl(loc, null, 0, null, zoom);
  }

  /**
   * Builds a Street View URL directed at a panorama.
   *
   * @param panoId pano id of panorama
   * @param destination destination location or {@code null}
   * @param zoom zoom of panorama
   */
  public static String buildUrlForPano(String panoId, GeoPoint destination, ZoomLevel zoom) {
    return buildUrl(null, panoId, 0, destination, zoom);
  }

  /**
   * Builds a Street View URL for a panorama with a given yaw.
   *
   * @param panoId pano id of panorama
   * @param yaw yaw of panorama
   * @param zoom zoom of panorama
   */
  public static String buildUrlForPanoZoom(String panoId, int yaw, ZoomLevel zoom) {
    return buildUrl(null, panoId, yaw, null, zoom);
  }

  /**
   * Builds a Street View URL pointing to the spot at the given index.
   *
   * @param linkIndex index of the link
   * @param spots ordered list of spots
   * @param zoom zoom of panorama
   */
  public static String buildUrlForLink(int linkIndex, StreetViewSpot[] spots, ZoomLevel zoom) {
    GeoPoint loc = spots[linkIndex].getPosition();
    // linkIndex must be a valid index into spots; the heading is converted to a yaw before it goes
    // into the URL.
    int yaw = StreetViewHeading.toYaw(computeHeading(spots, linkIndex));
    return buildUrl(loc, null, yaw, null, zoom);
  }

  /**
   * Builds a Street View URL.
   *
   * @param loc location of panorama or {@code null}
   * @param panoId pano id of panorama or {@code null}
   * @param yaw yaw of panorama
   * @param faceTo destination location or {@code null}
   * @param zoom zoom of panorama
   */
  private static String buildUrl(GeoPoint loc, String panoId, int yaw, GeoPoint faceTo,
      ZoomLevel zoom) {
    // buildUrlAt and buildUrlForPano pass yaw 0.
    String yawString = String.valueOf(yaw);

    StringBuilder url = new StringBuilder();
    url.append("google.streetview:");
    // separator starts empty so the first parameter written gets no leading "&". For example, a
    // location alone gives "google.streetview:cbll=LAT,LNG&cbp=1,0,,0,5&mz=Z".
    String separator = "";
    if (loc != null) {
      // Coordinates are written in the integer E6 form the getters return, not as decimal degrees.
      String lat = String.valueOf(loc.getLatitudeE6());
      String lng = String.valueOf(loc.getLongitudeE6());
      url.append("cbll=").append(lat).append(",").append(lng);
      separator = "&";
    }
    if (!StringUtil.isEmpty(panoId)) {
      url.append(separator);
      url.append("panoid=").append(panoId);
      separator = "&";
    }
    if (faceTo != null) {
      url.append(separator);
      String lat = String.valueOf(faceTo.getLatitudeE6());
      String lng = String.valueOf(faceTo.getLongitudeE6());
      url.append("faceto_ll=").append(lat).append(",").append(lng);
      separator = "&";
    }
    // cbp is always written, so this separator is empty only when no earlier parameter was
    // present.
    url.append(separator);
    url.append("cbp=1,").append(yawString).append(",,").append("0").append(",").append("5");
    url.append("&mz=").append(zoom.getLevel());
    return url.toString();
  }
}
