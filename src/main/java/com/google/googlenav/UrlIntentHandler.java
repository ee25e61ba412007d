package com.google.googlenav;

import com.google.googlenav.common.io.UrlCodec;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.UiHost;
import com.google.googlenav.ui.wizard.DirectionsWizard;
import directions.DirectionsRoute;
import directions.PublicTransitRoute;
import directions.SimpleRouteData;
import directions.DrivingRoute;
import directions.BicyclingRoute;
import directions.WalkingRoute;
import log.Logger;
import log.UserEventReporter;
import geo.GeoPoint;
import util.StringUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads parameters from URLs and takes action on them.
 */
public class UrlIntentHandler implements Runnable {
  /**
   * Used by stripLatLon to step past each replaced value.
   */
  private static final int LATLON_PREFIX_LENGTH = "=@latlon:".length();
  private static final int ELLIPSIS_LENGTH = "...".length();
  private static final int AMP_LENGTH = "&".length();

  public static final String[] SUPPORTED_MIME_TYPES = {"application/vnd.google.gmm",
      "application/vnd.google-earth.kml+xml", "application/vnd.google-earth.kmz"};

  private String pendingUrl;
  private boolean dispatched;

  private final PendingRequest requestHandler;
  private final UiHost mapView;

  /**
   * Zero means unset; setSource fills it only once.
   */
  private int source;
  private boolean embedded;

  public UrlIntentHandler(UiHost mapView) {
    this.pendingUrl = null;
    this.source = 0;
    this.mapView = mapView;
    this.requestHandler = mapView.getPendingRequest();
  }
  
  public void setSource(int newSource) {
    // The first non-zero source wins; later calls are ignored.
    if (source == 0) {
      source = newSource;
    }
  }

  @Override
  public void run() {
    // Cleared after processing so a repeated run does not handle the same URL twice.
    if (pendingUrl != null) {
      processUrl(pendingUrl, embedded);
      pendingUrl = null;
    }
  }

  public void handleUrl(String url, boolean embed) {
    // URLs without "/gmm/x" take the KML path. embed is passed on as stripLocation.
    dispatchUrl(url, url.indexOf("/gmm/x") == -1, embed);
  }

  /**
   * Determines if the URL given is a KML URL or a generic URL.
   *
   * @param url URL to parse.
   *
   * @return {@code true} if this is a KML URL.
   */
  public static boolean isKmlUrl(String url) {
    String cUrl = url.trim();
    // Matches on substrings and suffixes of the trimmed URL, e.g. "a.kml?x=1" or "b.kmz#top".
    return cUrl.indexOf("/gmm/x") != -1
        || cUrl.endsWith(".kml")
        || cUrl.endsWith(".kmz")
        || cUrl.endsWith(".gmml")
        || cUrl.indexOf(".kml?") != -1
        || cUrl.indexOf(".kmz?") != -1
        || cUrl.indexOf(".gmml?") != -1
        || cUrl.indexOf(".kml#") != -1
        || cUrl.indexOf(".kmz#") != -1
        || cUrl.indexOf(".gmml#") != -1
        || (cUrl.startsWith("http://maps.google.com/maps")
            && cUrl.indexOf("output=kml") != -1);
  }

  public void dispatchUrl(String url, boolean fromKML, boolean stripLocation) {
    if (url == null) return;
    // Logging happens only here, with coordinates stripped. A URL that isn't KML is logged as "x"
    // and dropped.
    if (stripLocation) {
      String truncated = stripLatLon(url);
      if (!isKmlUrl(url)) {
        UserEventReporter.logEventWithDetail(52, "x",
            truncated);
        return;// Log external http intent
      }
      // Log internal and KML: intent
      if (fromKML) {
        setSource(4);
        UserEventReporter.logEventWithDetail(52, "k",
            truncated);
      } else {
        setSource(3);
        UserEventReporter.logEventWithDetail(52, "u",
            truncated);
      }
    }
    pendingUrl = url;
    dispatched = true;
    // Kept for run(), which uses it to choose between showInMap and navigateFromUrl.
    embedded = fromKML;
    mapView.getTaskQueue().postRunnable(this, false);
  }

  private void processUrl(String url, boolean fromKML) {
    int state;
    if (fromKML) {
      state = showInMap(url);
    } else {
      state = navigateFromUrl(url);
    }
    if (state == 7) {
    }
  }

  private int showInMap(String url) {
    mapView.showKml(url);
    return 8;
  }

  /**
   * Parses an internal GMM URL and starts a search, location display,
   * or directions request as the URL requests.
   *
   * @param url the URL to process
   */
  int navigateFromUrl(String url) {
    Map params = parseQuery(url);

    // Determine which view was requested, if any
    String view = (String)params.get("view");
    if ("MAPV".equals(view)) {
      mapView.setViewMode(0);
    } else if ("SATV".equals(view)) {
      mapView.setViewMode(1);
    }

    boolean success = false;

    // Parse any pinch-zoom span
    String spanStr = (String)params.get("span");
    // -1 means unset. Both bounds are needed; an unreadable min resets both, while an unreadable
    // max leaves only max unset.
    int spanMin = -1;
    int spanMax = -1;
    if (spanStr != null) {
      int sp = spanStr.indexOf(',');
      if (sp == -1) {
        // No max span specified, must have both.
        spanMin = -1;
        spanMax = -1;
      } else {
        try {
          spanMin = GeoPoint.parseCoordinate(spanStr.substring(0, sp));
          try {
            spanMax = GeoPoint.parseCoordinate(spanStr.substring(sp + 1));
          } catch (NumberFormatException nfe) {
            // An unreadable max span stays unset
          }
        } catch (NumberFormatException nfe) {
          spanMin = -1;
          spanMax = -1;
        }
      }
    }

    String actionString = (String)params.get("action");
    // Handles BUSI (search), LOCN (place) and ROUT (directions). Any other action returns the
    // failure code 7.
    if ("BUSI".equals(actionString)) {
      // Location request
      String q = (String)params.get("q");
      LocationSource src = parseLocation((String)params.get("a"),
          3);
      requestHandler.startSearch(q, null, src,
          spanMin, spanMax, false, false, false);
      success = true;
    } else if ("LOCN".equals(actionString)) {
      // Specific location request
      String a = (String)params.get("a");
      LocationSource src = parseLocation(a, 3);
      String tag = (String)params.get("title");
      String title = (String)params.get("description");
      String phoneNumber = (String)params.get("phone");
      success = requestHandler.startPendingRequest(src,
          tag, title, phoneNumber, spanMin, spanMax);
    } else if ("ROUT".equals(actionString)) {
      // Directions
      LocationSource startSrc = parseLocation((String)params.get("start"),
          4);
      LocationSource endSrc = parseLocation((String)params.get("end"),
          4);
      // The saved directions mode picks the route type; unknown modes fall back to DrivingRoute.
      int mode =  DirectionsWizard.loadSavedMode();
      SimpleRouteData r = new SimpleRouteData(
          startSrc.toSource(), endSrc.toSource());
      DirectionsRoute r2;
        switch (mode) {
        case 1:
          r2 = new PublicTransitRoute(r, TextFormatter.getInstance().getIconCache());
          break;
        case 2:
          r2 = new BicyclingRoute(r);
          break;
        case 3:
          r2 = new WalkingRoute(r);
          break;
        default:
          r2 = new DrivingRoute(r);
      }
      requestHandler.setRoute(r2);
      success = true;
    }
    // 5 signals success, 7 failure.
    return success ? 5 : 7;
  }

  /**
   * Parses an action parameter into a location descriptor.
   *
   * @param actionString action string
   * @param dflt the default source
   *
   * @return the LocationSource described by the action parameter
   */
  static LocationSource parseLocation(String actionString, int dflt) {
    LocationSource loc;
    // Empty gives dflt, "@map" gives 3 and "@gps" gives 2. "@latlon:lat,lng" gives a point, or 3
    // if malformed; any other text is used as a place name.
    if (actionString == null || actionString.length() == 0) {
      loc = new LocationSource(dflt);
    } else if ("@map".equals(actionString)) {
      loc = new LocationSource(3);
    } else if ("@gps".equals(actionString)) {
      loc = new LocationSource(2);
    } else if (actionString.startsWith("@latlon:")) {
      String latlon = actionString.substring("@latlon:".length());
      int comma = latlon.indexOf(',');
      if (comma == -1) {
        loc = new LocationSource(3);
      } else {
        String latStr = latlon.substring(0, comma);
        String lngStr = latlon.substring(comma + 1);
        try {
          int lat = GeoPoint.parseCoordinate(latStr);
          int lng = GeoPoint.parseCoordinate(lngStr);
          loc = new LocationSource(lat, lng);
        } catch (NumberFormatException nfe) {
          loc = new LocationSource(3);
        }
      }
    } else {
      loc = new LocationSource(actionString);
    }
    return loc;
  }

  /**
   * Replaces the coordinates of all "=@latlon:x,y" values in a query
   * string with "...".
   *
   * @param q foreign query string.
   *
   * @return query string without coordinates.
   */
  public static String stripLatLon(String q) {
    int start = 0;
    while (true) {
      // E.g. "a=@latlon:1,2&b=3" becomes "a=@latlon:...&b=3". With no following "&" the rest of
      // the string is dropped.
      int key = q.indexOf("=@latlon:", start);
      if (key < 0) {
        break;
      }
      // End of value (starts with &)
      int amp = q.indexOf("&", key + LATLON_PREFIX_LENGTH);
      String newQ = q.substring(0, key + LATLON_PREFIX_LENGTH);
      newQ += "...";
      if (amp > 0) {
        newQ += q.substring(amp);
      }
      q = newQ;
      // Skips the 9-character prefix, the 3-character ellipsis and the "&" (13 characters) past
      // the key.
      start = key + LATLON_PREFIX_LENGTH + ELLIPSIS_LENGTH + AMP_LENGTH;
    }
    return q;
  }

  /**
   * Parses the query string of a URL into a map of decoded keys and values.
   */
  static Map parseQuery(String q) {
    Map params = new HashMap();
    int ofs = q.indexOf('?');
    // No "?" or nothing after it gives an empty map. Pairs without "=" are skipped, and for a
    // repeated key the last value wins.
    if (ofs == -1 || ofs == q.length() - 1) return params;
    String paramStr = q.substring(q.indexOf('?') + 1);
    String[] kvs = StringUtil.split(paramStr, '&');
    try {
      for (int i = 0; i < kvs.length; i++) {
        String pair = kvs[i];
        int x = pair.indexOf('=');
        if (x != -1) {
          String key = UrlCodec.decode(pair.substring(0, x));
          String value = UrlCodec.decode(pair.substring(x + 1));
          params.put(key, value);
        }
      }
    } catch (IOException e) {
      Logger.log(
          "Error parsing URL: " + q, e);
    }
    return params;
  }
}
