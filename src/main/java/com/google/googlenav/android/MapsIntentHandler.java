/*
 * Routes the Android intent that launched or re-entered the maps activity to the screen, search,
 * directions or details view it asks for. handleLaunchIntent reads the host's intent and branches
 * on its action. Search and view actions are dispatched by scheme or resolved type to handlers
 * that parse extras, geo, http and latitude URIs and query parameters. Those handlers move the
 * shared LayerContext (center, zoom, span) and call NavigationHost or UiHost to start the work,
 * then return an int layer code. handleLaunchIntent may remap that code, and it decides whether
 * the intent is finished or passed on as unmatched. My Maps KML links are fetched asynchronously,
 * with this object as the fetch listener.
 */
package com.google.googlenav.android;

import app.layer.BaseLayer;
import app.layer.Layer;
import app.layer.SearchLayer;

import fetch.ResultListener;
import fetch.UrlFetcher;

import android.content.Intent;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.os.Bundle;

import com.google.android.maps.MapsActivity;
import com.google.android.maps.dalrorio.app.NavigationUrlHelper;
import com.google.common.collect.ImmutableSet;
import com.google.googlenav.AppConfig;
import com.google.googlenav.CheckinInfo;
import com.google.googlenav.LocationSource;
import com.google.googlenav.Place;
import com.google.googlenav.PlaceLinkRequest;
import com.google.googlenav.PlaceKind;
import com.google.googlenav.PlaceText;
import com.google.googlenav.RequestBuilder;
import com.google.googlenav.StringResources;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.friend.FriendStats;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.UiHost;
import com.google.googlenav.ui.wizard.BackState;
import com.google.googlenav.ui.wizard.DirectionsWizard;
import com.google.wireless.googlenav.proto.j2me.RouteProtoTypes;

import app.proto.core.ProtoTypesCore;
import log.Logger;
import log.UserEventReporter;
import suggest.SuggestManager;
import suggest.Suggestion;
import util.StringUtil;
import geo.GeoPoint;
import geo.LayerContext;
import geo.RequestOptions;
import geo.RouteRequest;
import geo.ZoomLevel;
import directions.DirectionsRoute;
import directions.RouteData;
import directions.SimpleRouteData;
import directions.PublicTransitRoute;
import directions.DrivingRoute;
import directions.BicyclingRoute;
import directions.WalkingRoute;
import directions.Waypoint;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Set;

/**
 * Implements ResultListener only so handleKmlUri can pass itself to UrlFetcher and receive the
 * fetched data in onResult or the failure in onError.
 */
public class MapsIntentHandler implements ResultListener {
  /**
   * Each latitude URI below carries the "latitude" scheme and authority, so handleViewIntent sends
   * it to handleLatitudeIntent, which branches on the path; for example checkinUri's path
   * "/checkin" reaches handleCheckinIntent.
   */
  public static final Uri checkinUri = new Uri.Builder().scheme("latitude")
  .authority("latitude").path("/checkin").build();
  public static final Uri autoCheckinUri = new Uri.Builder().scheme("latitude")
  .authority("latitude").path("/auto-checkin").build();
  public static final Uri locationHistoryUri = new Uri.Builder().scheme("latitude")
  .authority("latitude").path("/location-history").build();
  /**
   * The path "/location-history/enable" also starts with "/location-history", so
   * handleLatitudeIntent must test it first to reach the opt-in screen.
   */
  public static final Uri locationHistoryEnableUri = new Uri.Builder().scheme("latitude")
  .authority("latitude").path("/location-history/enable").build();
  public static final Uri plusAclUri = new Uri.Builder().scheme("latitude")
      .authority("latitude").path("/plus-acl").build();
  public static final Uri listUri = new Uri.Builder().scheme("latitude")
  .authority("latitude").path("/list").build();
  public static final Uri placesUri = new Uri.Builder().scheme("places")
  .authority("places").build();
  public static final Uri chooseLocationUri = new Uri.Builder()
      .scheme("latitude").authority("latitude").path("/choose-location")
      .build();
  public static final Uri managePlacesUri = new Uri.Builder()
      .scheme("latitude").authority("latitude").path("/manage-places")
      .build();

  //List of the allowed URI query parameters.
  private static final String[] allowedParamNames = new String[] {
    "client", "dc", "gl", "hl", "source", "tab", "utm_source"
  };
  /**
   * Names in this set do not count as unknown in hasUnknownParams; an http URL whose query has
   * only these names still counts as "just params" and opens the map instead of being passed on as
   * unmatched.
   */
  private static final ImmutableSet allowedParamSet =
    new ImmutableSet.Builder().add(allowedParamNames).build();

  /**
   * Supplies the intent itself and starts activities, layers and details screens; the handlers
   * call it for most of their side effects.
   */
  private final NavigationHost navigationHost;
  /**
   * Owns the layer stack, wizard back stack, search submission and messages; searches and
   * directions are submitted through it.
   */
  final UiHost uiHost;

  /**
   * Shared map viewport state; search, geo and http handlers write center, zoom and span here
   * before starting the search that reads it.
   */
  private final LayerContext layerContext;

  public MapsIntentHandler(NavigationHost navigationHost,
      UiHost uiHost,
      LayerContext layerContext) {
    this.navigationHost = navigationHost;
    this.uiHost = uiHost;
    this.layerContext = layerContext;
  }

  /**
   * Handle the initial launch intent, if there is one.
   * @return The constant identifying which layer (if any) is targeted by
   * this intent
   */
  public int handleLaunchIntent() {
    // Starts at -2, which is returned unchanged for the network-usage and location-settings
    // actions.
    int resultLayer = -2;
    Intent intent = navigationHost.getIntent();
    if (intent == null) {
      resultLayer = -1;
    } else {
      String intentAction = intent.getAction();
      int flags = intent.getFlags();

      // A launch from the recent-apps list carries the old intent, so the history flag is treated
      // like MAIN and the old action is not repeated.
      if (intentAction == null ||
          intentAction.equals(Intent.ACTION_MAIN) ||
          (flags & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) { // Interpret null as MAIN
        resultLayer = -1;
      } else if (intentAction.equals(Intent.ACTION_SEARCH)) {
        resultLayer = handleSearchIntent(intent);
      } else if (intentAction.equals(Intent.ACTION_VIEW) ||
          intentAction.equals("android.nfc.action.NDEF_DISCOVERED")) {
        // NFC NDEF intents take the same path as VIEW, so their data URI is dispatched by scheme
        // in handleViewIntent.
        resultLayer = handleViewIntent(intent);
        // -1 means no handler matched, so the intent is logged and offered to the next matching
        // activity. -3 becomes 19 without finishing the intent. 27 also leaves the intent
        // unfinished. Every other code finishes it.
        if (resultLayer == -1) {
          handleUnmatchedIntent(intent);
        } else if (resultLayer == -3) {
          resultLayer = 19;
        } else if (resultLayer != 27) {
          uiHost.finishIntent();
        }
      } else if (intentAction.equals("android.intent.action.MANAGE_NETWORK_USAGE")) {
        navigationHost.startSettingsActivity();
      } else if (intentAction.equals("com.google.android.apps.mapt.LOCATION_SETTINGS")) {
        navigationHost.startLatitudeSettingsActivity();
      } else {
        handleUnmatchedIntent(intent);
        resultLayer = -1;
      }
    }

    return resultLayer;
  }

  /**
   * Gets a placemark from an intent.
   * Returns null if there is no placemark information in the intent.
   */
  private static Place getPlacemarkFromIntent(Intent intent) {
    // The placemark arrives as a serialized proto extra. A parse failure returns null like a
    // missing extra, so callers fall back to the "placemark-url" extra.
    byte[] placemarkProto = intent.getByteArrayExtra("placemark-proto");
    if (placemarkProto != null) {
      DataInputStream dis = new DataInputStream(
          new ByteArrayInputStream(placemarkProto));
      try {
        Place temp = Place.fromStream(dis);
        // The "insitu" extra defaults to false when absent.
        temp.setInsitu(intent.getBooleanExtra("insitu", false));
        return temp;
      } catch (IOException e) {
        // Do nothing and fall through.
      }
    }
    return null;
  }

  /**
   * Gets a placemark url from an intent.
   * Returns null if there is no placemark url in the intent.
   */
  private static String getPlacemarkUrl(Intent intent) {
    return intent.getStringExtra("placemark-url");
  }

  /** The maximum length of the intent source extra param. */
  private static final int INTENT_SOURCE_LENGTH = 10;

  /**
   * Returns the source string from the intent.
   * The intent page extra param is cut at INTENT_SOURCE_LENGTH characters.
   */
  private static String getIntentSource(Intent intent) {
    String source = intent.getStringExtra("intent-source");
    // Only an over-long value is cut; for example a 13-character source becomes its first 10
    // characters, and null or short values pass through unchanged.
    return source != null && source.length() > INTENT_SOURCE_LENGTH
        ? source.substring(0, INTENT_SOURCE_LENGTH) : source;
  }

  private int handleStarIntent(Intent intent) {
    // The id is the part of the suggestion data before the first ';'; with no usable id the star
    // cannot be shown and -1 is returned.
    String id = parseSourceParam(intent.getStringExtra("intent_extra_data_key"));
    if (id == null) {
      return -1;
    }

    boolean bSkipSearchWizardOnBack = false;
    String searchUiSource = null;
    // The app_data bundle may set whether the wizard back state is skipped and which search UI
    // started the request; without it both keep their defaults.
    Bundle appData = intent.getBundleExtra("app_data");
    if (appData != null) {
      Set<String> keys = appData.keySet();
      if (keys.contains("skipSearchWizardOnBack")) {
        bSkipSearchWizardOnBack = appData
            .getBoolean("skipSearchWizardOnBack");
      }
      if (keys.contains("searchUiSource")) {
        searchUiSource = appData.getString("searchUiSource");
      }
    }

    if ("19".equals(searchUiSource)) {
      uiHost.getStarListScreen().selectByName(id, true);
    } else if ("20".equals(searchUiSource)) {
      // Source "20" opens the star's details screen instead of resetting to the map, so the user's
      // current layer is kept.
      Layer currentLayer = uiHost.getLayerManager().getCurrentLayer();
      // With source "20" and a current layer of type 0, that layer is pushed again before the
      // details open.
      if (currentLayer != null && currentLayer.getLayerType() == 0) {
        uiHost.getLayerManager().pushLayer(currentLayer);
      }

      navigationHost.showStarDetails(id);
    } else {
      // reset all layers first to return to map layer
      uiHost.reset();
      navigationHost.showStarOnMap(id);
    }

    maybeShowWizard(bSkipSearchWizardOnBack, searchUiSource);
    // The raw extra is logged, not the parsed id, because parseSourceIndex needs the list-index
    // suffix that follows the source.
    logSearchEvent(
        intent.getStringExtra("query"),
        intent.getStringExtra("intent_extra_data_key"),
        PlaceKind.DETAIL);
    // -2 is returned after the star was shown, even for sources that did not touch the map.
    return -2;
  }

  /**
   * Shows the bubble for a recent place and logs the click under the kind the host reports for
   * that place.
   */
  private int handleRecentPlaceIntent(Intent intent) {
    String id = parseSourceParam(intent.getStringExtra("intent_extra_data_key"));
    if (id == null) {
      return -1;
    }
    PlaceKind searchSource = navigationHost.showBubbleForRecentPlace(id);

    logSearchEvent(
        intent.getStringExtra("query"),
        intent.getStringExtra("intent_extra_data_key"),
        searchSource);
    return -2;
  }

  private int handleMyPlacesPanelIntent(Intent intent) {
    // Only opens the stars layer; it does not read the suggestion data beyond logging.
    uiHost.showLayer("stars");

    logSearchEvent(
        intent.getStringExtra("query"),
        intent.getStringExtra("intent_extra_data_key"),
        PlaceKind.NONE);
    return -2;
  }

  private static void logSearchEvent(String query, String queryData,
      PlaceKind searchSource) {
    // updateLogQuery always runs; click and display events are logged only when the data carries
    // an index suffix, for example data without Suggestion.indexInListPrefix gives -1 and logs
    // nothing more.
    int sourceIndex = parseSourceIndex(queryData);
    SuggestManager suggestManager = SuggestManager.getInstance();
    suggestManager.updateLogQuery();
    if (sourceIndex != -1) {
      suggestManager.logSuggestionClickWithSource(query, "s",
          searchSource);
      suggestManager.logSuggestionDisplay(StringUtil.toIndex(query), sourceIndex, 0);
    }
  }

  private int handleSearchIntent(Intent intent) {
    int result = -2;
    // Schemes for stars, recent places and the My Places panel come from suggestion picks; any
    // other scheme is a typed or suggested query.
    String scheme = intent.getScheme();

    // Handle google-star case.
    if ("google.star".equals(scheme)) {
      result = handleStarIntent(intent);
    // Handle google-recentplace case.
    } else if ("google.recentplace".equals(scheme)) {
      result = handleRecentPlaceIntent(intent);
    // Handle google.myplaces_panel case.
    } else if ("google.myplaces_panel".equals(scheme)) {
      result = handleMyPlacesPanelIntent(intent);
    } else {
      String userQuery = intent.getStringExtra("query");
      String encodedQueryData = intent.getStringExtra("intent_extra_data_key");
      // The suggestion data holds a source before ';' and optionally an origin after it; for
      // example "abc;<lat,lng>" yields source "abc" and the parsed point as the origin.
      String intentQuerySource = parseSourceParam(encodedQueryData);
      GeoPoint intentQueryOrigin = parseSourceLatLng(encodedQueryData);
      // A missing query becomes "" so the search still runs; otherwise the text is normalized by
      // StringUtil.normalize.
      String intentQuery = userQuery == null
          ? ""
          : StringUtil.normalize(userQuery, true, true, false);
      boolean intentQueryIsNearby = uiHost.getLocationTracker().isNearby();
      // With no app_data bundle the search counts as normal, and normal searches are started with
      // smart pan through the pending request in startSearchFull.
      boolean isNormalSearch = !intent.hasExtra("app_data")
          || (intent.getBundleExtra("app_data") == null);
      boolean isDirtySearch = false;
      boolean skipDirtySearchWizardOnBack = false;
      String searchUiSource = null;
      RequestOptions routeOptions = null;
      RouteRequest placeSortRequest = null;

      // Parse query parameters.
      if (AppConfig.getInstance().ignoresSearchAppData()) {
        isNormalSearch = false;
      } else if (!isNormalSearch) {
        // appData is non-null here because isNormalSearch is false only when the extra exists and
        // is non-null.
        Bundle appData = intent.getBundleExtra("app_data");
        Set<String> keys = appData.keySet();

        if (keys.contains("centerLatitude")
            && keys.contains("centerLongitude")) {
          int centerLatitude = appData.getInt("centerLatitude");
          int centerLongitude = appData.getInt("centerLongitude");

          layerContext
              .setCenter(new GeoPoint(centerLatitude, centerLongitude));
        }

        // An explicit zoom level takes precedence; the span pair is used only when no zoom key is
        // present.
        if (keys.contains("zoomLevel")) {
          layerContext.setZoom(ZoomLevel.of(appData.getInt("zoomLevel")));
        } else if (keys.contains("latitudeSpan")
            && keys.contains("longitudeSpan")) {

          int latitudeSpan = appData.getInt("latitudeSpan");
          int longitudeSpan = appData.getInt("longitudeSpan");

          layerContext.setSpan(latitudeSpan, longitudeSpan);
        }

        // A stored route polyline whose field 1 equals 2 supplies the request options, which
        // switches this query to startSearchForRoute. A parse failure leaves routeOptions null and
        // a regular search runs.
        if (keys.contains("routePolyline")) {
          // Restore the route.
          try {
            ProtoBuf proto = new ProtoBuf(RouteProtoTypes.ROUTE_POLYLINE);
            byte[] polylineBytes = appData
                .getByteArray("routePolyline");
            if (polylineBytes != null) {
              proto.parse(polylineBytes);

              if (proto.getInt(1) == 2) {
                routeOptions = RequestOptions.fromProto(proto.getProtoBuf(3));
              }
            }
          } catch (IOException e) {
            // Ignore.
          }
        }

        if (keys.contains("skipSearchWizardOnBack")) {
          skipDirtySearchWizardOnBack = appData
              .getBoolean("skipSearchWizardOnBack");
        }
        if (keys.contains("searchUiSource")) {
          searchUiSource = appData.getString("searchUiSource");
        }
        // searchNearBy forces the nearby flag and sorts results around the given center instead of
        // the current map request.
        if (keys.contains("searchNearBy")) {
          intentQueryIsNearby = true;
          GeoPoint center = GeoPoint.fromString(appData.getString("searchNearBy"));
          placeSortRequest = layerContext.getRequest().withCenter(center);
        }
        if (keys.contains("searchIncludeInHistory")) {
          isDirtySearch = appData.getBoolean("searchIncludeInHistory");
        }
      }

      RouteRequest fallbackRequest = null;

      // When the suggestion carried an origin, the current request is kept as the fallback sort
      // order before the map is re-centered on that origin.
      if (intentQueryOrigin != null) {
        fallbackRequest = layerContext.getRequest();
        layerContext.setCenter(intentQueryOrigin);
      }

      // Route options, when restored, replace the regular search; in that case uiSource, nearby,
      // sort order and origin are not used.
      if (routeOptions == null) {
        // Regular search.
        startSearchFull(intentQuery, intentQuerySource, placeSortRequest, -1,
            isNormalSearch, false,
            intentQueryIsNearby, searchUiSource, isDirtySearch, intentQueryOrigin, fallbackRequest);
      } else {
        // Search for route.
        startSearchForRoute(intentQuery, routeOptions, isDirtySearch);
      }

      logSearchEvent(
          intentQuery,
          intent.getStringExtra("intent_extra_data_key"),
          PlaceKind.NONE);

      // The back state is pushed after the search is submitted; source "19" or "20" or the skip
      // flag suppresses it.
      maybeShowWizard(skipDirtySearchWizardOnBack, searchUiSource);

      uiHost.finishIntent();
      // A query search always finishes the intent here and returns 21, whatever path the search
      // took.
      result = 21;
    }
    return result;
  }

  /**
   * Looks at the intent type and delegates to the type-specific handler.
   * @return The constant identifying which layer (if any) is targeted by
   * this intent
   */
  private int handleViewIntent(Intent intent) {
    // -1 stays the result when no branch matches or a handler throws, which handleLaunchIntent
    // treats as unmatched.
    int result = -1;
    try {
      String type;
      type = navigationHost.resolveType(intent);

      // Contact postal-address items are resolved to address text by the host and searched for
      // without smart pan; the result is 18.
      if ("vnd.android.cursor.item/postal-address".equals(type) ||
          "vnd.android.cursor.item/postal-address_v2".equals(type)) {
        String title = navigationHost.getPostalAddress(intent.getData());
        startSearch(title, null, null, -1, false, false, false, false,
            null);
        result = 18;
      } else if ("geo".equals(intent.getScheme())) {
        // handleGeoUri throws IllegalArgumentException on bad input before result is set, so a
        // malformed geo URI ends as -1.
        handleGeoUri(intent.getData());
        result = 20;
      } else if ("http".equals(intent.getScheme()) ||
          "https".equals(intent.getScheme())) {
        // KML served over http is requested directly with page size 2 and offset 2, using the URL
        // as both the history key and the label.
        if ("application/vnd.google-earth.kml+xml".equals(type)) {
          String url = intent.getData().toString();
          startSearchRequest(url, url, 2, 2);
          result = -2;
        } else {
          result = handleHttpIntent(intent);
        }
        // Only -2 is remapped to 19 for http links; -3 and -1 from handleHttpIntent pass through
        // to handleLaunchIntent.
        if (result == -2) {
          result = 19;
        }
      } else if ("rideabout".equals(intent.getScheme())) {
        UserEventReporter.logEventWithDetail(97,
            "n", "n");
        result = handleTransitIntent(intent);
      } else if ("latitude".equals(intent.getScheme())) {
        result = handleLatitudeIntent(intent);
      } else if ("google.layeritemdetails".equals(intent.getScheme())) {
        if (handleLayerItemDetails(intent.getData())) {
          result = 24;
        } else {
          result = -1;
        }
      } else if ("google.businessdetails".equals(intent.getScheme())) {
        // A serialized placemark is preferred; only when it is missing or unparsable is the
        // placemark URL used, and with neither the result stays -1.
        Place place = getPlacemarkFromIntent(intent);
        if (place != null) {
          navigationHost.resetForInvocation();
          navigationHost.startBusinessDetailsLayer(place);
          result = -2;
        } else {
          String url = getPlacemarkUrl(intent);
          if (url != null) {
            navigationHost.resetForInvocation();
            boolean isInsitu = intent.getBooleanExtra("insitu", false);
            navigationHost.startBusinessDetailsLayer(url, isInsitu);
            result = -2;
          }
        }
      } else if ("google.businessratings".equals(intent.getScheme())) {
        // Ratings intents follow the same proto-then-URL order as business details but also pass
        // the source extra, cut to ten characters.
        Place place = getPlacemarkFromIntent(intent);
        String source = getIntentSource(intent);
        if (place != null) {
          navigationHost.resetForInvocation();
          navigationHost.startBusinessRatings(place, source);
          result = -2;
        } else {
          String url = getPlacemarkUrl(intent);
          if (url != null) {
            navigationHost.resetForInvocation();
            boolean isInsitu = intent.getBooleanExtra("insitu", false);
            navigationHost.startBusinessRatings(url, source, isInsitu);
            result = -2;
          }
        }
      } else if ("google.star".equals(intent.getScheme())) {
        result = handleStarIntent(intent);
      }

    } catch (IllegalArgumentException e) {
    }

    return result;
  }

  private void handleUnmatchedIntent(Intent intent) {
    // The full intent text is logged before the next matching activity is tried; a message is
    // shown only when no other activity accepts it.
    UserEventReporter.logEventWithDetail(52,
        "x",  intent.toString());
    if (!navigationHost.startNextMatchingActivity(intent)) {
      uiHost.showMessage(StringResources.getString(111));
    }
  }

  private int handleTransitIntent(Intent intent) {
    // Always returns 27, which handleLaunchIntent leaves unfinished.
    navigationHost.startTransitNavigationLayer();
    return 27;
  }

  private int handleLatitudeIntent(Intent intent) {
    // The host is reset before any latitude screen opens, and all branches open on the same layer
    // manager.
    navigationHost.resetForInvocation();
    BaseLayer baseLayer = uiHost.getLayerManager();
    Uri data = intent.getData();
    String path = data.getPath();

    // "/list" must match exactly; the other paths match by prefix, so the more specific ones are
    // tested first.
    if ("/list".equals(path)) {
      navigationHost.startFriendsListView(baseLayer);
    } else if (path.startsWith("/map")) {
      navigationHost.startFriendsLayer(baseLayer);
    } else if (path.startsWith("/friends/location")) {
      // The last path segment is passed on as the friend identifier, for example
      // "/friends/location/x" passes "x".
      String email = data.getLastPathSegment();
      navigationHost.startFriendsLocation(baseLayer, email);
    } else if (path.startsWith("/friends/profile")) {
      String email = data.getLastPathSegment();
      navigationHost.startFriendsProfile(baseLayer, email);
    } else if (path.startsWith("/auto-checkin")) {
      // When the notification time is present, the delay from notification to click is logged,
      // measured with the configured clock.
      long intentFired = intent.getLongExtra(
          "notification_fired", -1);
      if (intentFired != -1) {
        long timeToClick = Config.getInstance().getClock()
            .currentTimeMillis() - intentFired;
        FriendStats.logAcc(String.valueOf(
            timeToClick));
      }
      navigationHost.startFriendsListView(baseLayer);
    } else if (path.startsWith("/checkin")) {
      handleCheckinIntent(intent);
    } else if (path.startsWith("/choose-location")) {
      // The extras must hold a Class under "start_activity_on_complete"; the chooser receives it
      // as the activity to start when done.
      Class<?> existingActivity = (Class<?>) intent.getExtras()
        .get("start_activity_on_complete");
      navigationHost.startFriendsLocationChooser(baseLayer,
        existingActivity);
    } else if (path.startsWith("/location-history/enable")) {
      navigationHost.startLocationHistoryOptIn(intent);
    } else if (path.startsWith("/location-history")) {
      navigationHost.startFriendsLayerHistorySummary();
    } else if (path.startsWith("/manage-places")) {
      navigationHost.startManageAutoCheckinPlaces();
    } else if (path.startsWith("/plus-acl")) {
      navigationHost.startLatitudePlusAclDialog(baseLayer);
    } else {
      // Unknown paths fall back to the friends map layer.
      navigationHost.startFriendsLayer(baseLayer);
    }

    // The widget sign-in extra must be present and true to log the widget statistic.
    if (intent.hasExtra("com.google.googlenav.appwidget.friends.FriendsAppWidgetUpdateService.EXTRA_SIGN_IN")
        && intent.getBooleanExtra("com.google.googlenav.appwidget.friends.FriendsAppWidgetUpdateService.EXTRA_SIGN_IN",
            false)) {
      FriendStats.logWs();
    }
    // Always returns 26, whatever path was opened.
    return 26;
  }

  void handleCheckinIntent(Intent intent) {
    CheckinInfo selectedLocation = null;
    // A location extra that fails to parse is logged and the wizard still starts with a null
    // location.
    if (intent.hasExtra("location")) {
      try {
        byte[] serialized = intent.getByteArrayExtra("location");
        ProtoBuf responseProto = new ProtoBuf(ProtoTypesCore.coreTypeC)
          .parse(serialized);
        selectedLocation = new CheckinInfo(responseProto);
      } catch (IOException e) {
        Logger.logException("ANDROID_INTENT", e);
      }
    }
    long intentFired = intent.getLongExtra("notification_fired", -1);
    if (intentFired != -1) {
      long timeToClick = Config.getInstance().getClock()
          .currentTimeMillis() - intentFired;
      // The click delay is logged with the selected location's name, which may come from a null
      // location when no extra was given.
      FriendStats.logCc(timeToClick, PlaceText.getItemName(selectedLocation));
    }
    // Only the presence of the "optout" extra matters, not its value.
    navigationHost.startCheckinWizardFromIntent(selectedLocation,
        getSourceExtra(intent), intent.hasExtra("optout"));
  }

  /**
   * Gets the 'source' extra for an Intent. The value would be defaulted to
   * 'cu' if not provided to the Intent.
   *
   * @param intent The Intent to get the extra from.
   */
  static String getSourceExtra(Intent intent) {
    // Use 'cu' by default as source query param provider.
    return intent.hasExtra("source")
        ? intent.getStringExtra("source") : "cu";
  }

  /**
   * Handles a geo URI.
   *
   * @param geoUri The uri that begins with "geo:"
   */
  private void handleGeoUri(Uri geoUri) {
    String body;
    try {
      // A NullPointerException while reading the URI is turned into IllegalArgumentException so
      // handleViewIntent's catch treats it as unmatched.
      body = geoUri.getEncodedSchemeSpecificPart();
    } catch (NullPointerException e) {
      throw new IllegalArgumentException("geouri not properly formatted.");
    }
    if (!"geo".equals(geoUri.getScheme())) {
      throw new IllegalArgumentException("geouri is not geo scheme.");
    }
    if (body == null) {
      throw new IllegalArgumentException("geouri link contains no body.");
    }

    // Split the body by '?' (if it exists).
    String bodyWithoutQuery;
    String query;
    // Everything after the first '?' is the query; for example "37.42,-122.08?z=12" gives body
    // "37.42,-122.08" and query "z=12".
    int questionMarkIndex = body.indexOf('?');
    if (questionMarkIndex == -1) {
      bodyWithoutQuery = body;
      query = null;
    } else {
      bodyWithoutQuery = body.substring(0, questionMarkIndex);
      query = body.substring(questionMarkIndex + 1);
    }

    // The body is unescaped before the comma search, so an escaped comma also separates the
    // coordinates.
    String unescaped = CharsetUrlQuerySanitizer.unescapeUtf8(bodyWithoutQuery);
    int commaIndex1 = unescaped.indexOf(',');
    if (commaIndex1 < 0) {
      throw new IllegalArgumentException("Invalid geo uri: " + geoUri);
    }
    int commaIndex2 = unescaped.indexOf(',', commaIndex1 + 1);
    if (commaIndex2 >= 0) {
      // Get rid of the third (ignored) argument.
      unescaped = unescaped.substring(0, commaIndex2);
    }

    // The latitude and longitude.
    String rawLat = unescaped.substring(0, commaIndex1);
    String rawLng = unescaped.substring(commaIndex1 + 1);

    int lat;
    int lng;
    int latLngSpan = 1000000;
    try {
      // Both coordinates go through GeoPoint.parseCoordinate; a NumberFormatException becomes
      // IllegalArgumentException.
      lat = GeoPoint.parseCoordinate(rawLat);
      lng = GeoPoint.parseCoordinate(rawLng);

      // Derive the span from the number of decimal places of the latitude.
      int decimalIndex = rawLat.indexOf('.');
      if (decimalIndex > 0) {
        // The span shrinks tenfold with each latitude decimal: "37.422" has its dot at index 2 and
        // length 6, giving 10^(2-6+7) = 1000, while "37.4220" gives 100. With no dot, or a leading
        // dot, the span stays 1000000.
        latLngSpan = (int) Math.pow(10, decimalIndex - rawLat.length() + 7);
      }
    } catch (NumberFormatException e) {
      throw new IllegalArgumentException("Invalid geo uri: " + geoUri);
    }

    MapsUrlSanitizer sanitizer = new MapsUrlSanitizer();

    // Extract the zoom level.
    int zoom = 0;
    if (query != null) {
      sanitizer.parseQuery(query);
      String zoomString = sanitizer.getValue("z");
      if (zoomString != null) {
        try {
          // The zoom is clamped to the range ZoomLevel.getMin() through 22; for example z=30
          // becomes 22. A non-numeric z rejects the whole URI.
          zoom = Math.max(Math.min(Integer.parseInt(zoomString), 22),
              ZoomLevel.getMin());
        } catch (NumberFormatException e) {
          throw new IllegalArgumentException("Invalid geo uri: " + geoUri);
        }
      }
    }

    boolean hasText = false;
    // A point of exactly 0,0 means no location was given, so the map is not moved and the search
    // is told to smart-pan instead.
    if (lat != 0 || lng != 0) {
      layerContext.setCenter(new GeoPoint(lat, lng));

      // The zoom level trumps the latitude/longitude span.
      if (zoom > 0) {
        layerContext.setZoom(ZoomLevel.of(zoom));
      } else {
        layerContext.setSpan(latLngSpan, latLngSpan);
      }
    } else {
      // Let search smart-pan to the location.
      hasText = true;
    }

    // Extract the query string.
    if (query != null) {
      String q = sanitizer.getValue("q");
      if (q != null) {
        String cid = null;
        // A cid in the query disables smart pan; the full q text is searched and the text left
        // after removing the cid token becomes the pre-processed query, for example "pizza
        // cid:123" gives "pizza".
        if (hasCidPrefix(q)) {
          cid = stripCidParam(q);
          hasText = false;
        }
        startSearch(q, cid, null, -1, hasText, false, false, false, null);
        return;
      }

      String ui = sanitizer.getValue("cbp");
      if (ui != null) {
      }
    }

    // Without a q parameter no search runs; the host is reset and the map keeps the center and
    // zoom set above.
    navigationHost.resetForInvocation();
  }

  /**
   * Handles what we think is a hypertext link, or at least of type http or
   * https intent
   *
   * @return The constant needed to switch to the layer that will service this
   * intent
   */
  private int handleHttpIntent(Intent intent) {
    Uri uri = intent.getData();
    // Paths starting with "/u/m/" are fetched as KML, and the fetched data is relaunched as a new
    // view intent.
    if (uri.getPath() != null && uri.getPath().startsWith("/u/m/")) {
      // My Maps KML url.
      return handleKmlUri(uri);
    }

    StringBuilder searchString = new StringBuilder();
    boolean defaultMap = false;

    String queryString;
    try {
      queryString = uri.getEncodedQuery();
    } catch (NullPointerException e) {
      throw new IllegalArgumentException("Uri not properly formatted.");
    }
    // A missing query is treated as empty, so the sanitizer still runs and only path-based
    // handling can match.
    if (queryString == null) {
      queryString = "";
    }

    // Handle URNs that allow us to launch specific windows only
    if (uri.getPath().equals("/latitude")) {
      // The /latitude path opens the friends list but does not return, so query parameters in the
      // same URL are still applied.
      navigationHost.startFriendsListView(uiHost.getLayerManager());
      defaultMap = true;
    } else if (uri.getPath().equals("/my-places")) {
      if ("offline".equals(uri.getFragment())) {
        navigationHost.startMyPlacesList("offline");
      } else {
        navigationHost.startMyPlacesList(null);
      }
      return -2;
    } else if (uri.getPath().equals("/offers-list")) {
      // Handle the "your offers" url.
      navigationHost.startOffersList();
      return -2;
    } else if (uri.getPath().equals("/transit-entry")) {
      navigationHost.startTransitEntry();
      return -2;
    }

    // Try to look for known search instructions
    UrlQuerySanitizer sanitizer = createSanitizer();
    sanitizer.setAllowUnregisteredParamaters(true);
    sanitizer.parseQuery(queryString);
    boolean justParams = !hasUnknownParams(sanitizer);

    // The second pass drops unregistered names, so only names the sanitizer registers can be read
    // below.
    sanitizer.setAllowUnregisteredParamaters(false);
    sanitizer.parseQuery(queryString);

    sanitizer.getValue("lci");

    String pano = sanitizer.getValue("cbll");

    // Street view link.
    if (pano != null) {
      StringBuilder result = new StringBuilder();
      result.append("google.streetview:");
      result.append("cbll=");
      result.append(pano);

      String cbp = sanitizer.getValue("cbp");
      if (cbp != null) {
        result.append("&cbp=");
        result.append(cbp);
      }

      String panoid = sanitizer.getValue("panoid");
      if (panoid != null) {
        result.append("&panoid=");
        result.append(panoid);
      }

      uiHost.getFeature().launchStreetView(result.toString());
      return -2;
    }

    // Extract whether maps wants us to navigate
    String startNavigation = sanitizer.getValue("nav");
    // The nav launch does not return; parsing continues, so the same link can also set the map
    // type or start a search.
    if (startNavigation != null && startNavigation.equals("1") &&
        AppConfig.getInstance().isNavigationEnabled()) {
      String dest = sanitizer.getValue("daddr");
      // The sll and sspn raw values are forwarded only when they parse as two coordinates,
      // otherwise null.
      int[] startCoords = parseLatLngParam(sanitizer, "sll");
      String startPoint = startCoords != null ? sanitizer.getValue("sll") : null;
      int[] deltaCoords = parseLatLngParam(sanitizer, "sspn");
      String deltaPoint = deltaCoords != null ? sanitizer.getValue("sspn") : null;
      String mode = sanitizer.getValue("dirflg");
      String entryPoint = sanitizer.getValue("entry");
      String navigationUrl = NavigationUrlHelper.buildUrl(dest, startPoint, deltaPoint,
                                                          mode, entryPoint).toString();
      uiHost.getFeature().launchNavigationUrl(navigationUrl);
    }

    // Extract maptype
    String maptype = sanitizer.getValue("t");
    // Map types "k" and "h" both select mode 1 and "m" selects mode 0; any other value leaves the
    // mode unchanged.
    if ("k".equals(maptype) || "h".equals(maptype)) {
      uiHost.setMapMode(1);
      defaultMap = true;
    } else if ("m".equals(maptype)) {
      uiHost.setMapMode(0);
      defaultMap = true;
    }

    // Parse query information
    String query = sanitizer.getValue("q");
    String addendum = sanitizer.getValue("near");

    if (query != null) {
      // The near parameter is appended as text, for example q=pizza&near=Boston searches "pizza
      // near Boston".
      searchString.append(query);
      if (addendum != null) {
        searchString.append(" near ").append(addendum);
      }

      RouteRequest fromRequest = null;
      int[] startCoords = parseLatLngParam(sanitizer, "sll");
      if (startCoords != null) {
        GeoPoint fromPoint = new GeoPoint(startCoords[0], startCoords[1]);
        // A start point from sll becomes the sort request at zoom 10, keeping the current view
        // mode.
        fromRequest = new RouteRequest(fromPoint, ZoomLevel.of(10),
            layerContext.getRequest().getViewMode());
      }

      int latLngSpan = -1;
      int[] deltaCoords = parseLatLngParam(sanitizer, "sspn");
      if (deltaCoords != null) {
        // Only the first sspn value is used, and it is passed where startSearch expects a zoom
        // level; -1 when sspn is absent or unparsable.
        latLngSpan = deltaCoords[0];
      }

      // Honor latlng and cid params.
      String queryUrl = query;
      String cid = null;
      // A cid inside q is stripped into the pre-processed query. Otherwise a cid or latlng
      // parameter is appended to the query: q=Cafe&cid=42 gives query "Cafe cid:42" with "Cafe" as
      // the pre-processed text.
      if (hasCidPrefix(queryUrl)) {
        cid = stripCidParam(queryUrl);
      } else {
        String cidParam = sanitizer.getValue("cid");
        if (cidParam == null) {
          cidParam = getLatLngParam(sanitizer, "latlng");
        }
        if (cidParam != null) {
          cid = queryUrl;
          queryUrl = queryUrl + " cid:" + cidParam;
        }
      }

      // Parse 'iwd' parameter.
      boolean inWebDetail = false;
      if ("1".equals(sanitizer.getValue("iwd"))) {
        inWebDetail = true;
      }

      // Smart pan is used only when no start point was given.
      boolean smartPan = startCoords == null;
      // With no start point and a cid now in the query, the search goes through
      // startSearchWithOptions, which submits a non-cacheable request; otherwise a regular dirty
      // search runs.
      if (startCoords != null || !hasCidPrefix(queryUrl)) {
        startSearch(queryUrl, cid, fromRequest, latLngSpan, smartPan, inWebDetail, false, true,
            null);
      } else {
        startSearchWithOptions(queryUrl, cid, inWebDetail, true /* dirtySearch */);
      }
      return -2;
    }
    // A place link resolves its id from cid and georestrict; action=openratings opens ratings, any
    // other action opens details, and uc=insitu sets the in-situ flag.
    if (uri.getPath().equals("/maps/place")) {
      // Handle /maps/place?cid=...&georestrict=... [&uc=insitu]
      String placeId = PlaceLinkRequest.withGeorestrict(sanitizer.getValue("cid"),
          sanitizer.getValue("georestrict"));
      if (!StringUtil.isEmpty(placeId)) {
        navigationHost.resetForInvocation();
        String useCase = sanitizer.getValue("uc");
        boolean insitu = "insitu".equals(useCase);
        String action = sanitizer.getValue("action");
        if ("openratings".equals(action)) {
          navigationHost.startBusinessRatings(placeId, getIntentSource(intent), insitu);
        } else {
          navigationHost.startBusinessDetailsLayer(placeId, insitu);
        }
        return -2;
      }

      // When no place id results, an ftid opens the transit station page instead.
      String ftid = sanitizer.getValue("ftid");
      if (!StringUtil.isEmpty(ftid)) {
        navigationHost.resetForInvocation();
        navigationHost.startTransitStationPage(ftid);
        return -2;
      }
    }

    // Parse daddr/saddr information
    String fromAddress = sanitizer.getValue("saddr");
    String toAddress = sanitizer.getValue("daddr");
    String travelMode = sanitizer.getValue("dirflg");
    String endPoint = sanitizer.getValue("myl");

    // Either address alone is enough to start directions; the missing side is left empty unless
    // myl names it.
    if (fromAddress != null || toAddress != null) {
      // Directions request
      startDirections(fromAddress, toAddress, travelMode, endPoint);
      return -2;
    }
    // Check for Mymaps
    if (sanitizer.getValue("msid") != null) {
      // Google my maps request
      handleMyMapsUri(uri);
      return -2;
    }

    int[] center = parseLatLngParam(sanitizer, "ll");
    int[] span = parseLatLngParam(sanitizer, "spn");
    // A missing or non-numeric z gives -1, which the zoom check below ignores.
    int zoom = parseIntParam(sanitizer, "z", -1);

    if (center != null) {
      // New center requested
      GeoPoint centerCoord = new GeoPoint(center[0], center[1]);
      layerContext.setCenter(centerCoord);
      defaultMap = true;
    }
    if (span != null) {
      layerContext.setSpan(span[0], span[1]);
      defaultMap = true;
    }
    // A span overrides the zoom, so z is applied only when spn is absent.
    if (span == null && zoom >= 0) {
      layerContext.setZoom(ZoomLevel.of(zoom));
      defaultMap = true;
    }

    String layer = sanitizer.getValue("layer");
    // Any layer value containing 't' turns traffic on.
    if (layer != null && layer.indexOf('t') >= 0) {
      uiHost.setTrafficShown(true,
          false
      );
      defaultMap = true;
    }

    // Honor cid (place id).
    if (uri.getPath().equals("/")) {
      String genericCid = sanitizer.getValue("cid");
      if (genericCid != null) {
        String placeId = PlaceLinkRequest.buildCidUrl(genericCid);
        if (!StringUtil.isEmpty(placeId)) {
          navigationHost.resetForInvocation();
          boolean insitu = "insitu".equals(sanitizer.getValue("uc"));
          navigationHost.startBusinessDetailsLayer(placeId, insitu);
          return -2;
        }
      }
    }

    // No map change and some unknown parameter means the link is not for this app, so -1 sends it
    // to the next activity. Only allowed parameters gives -3, and any map change gives -2.
    if (!defaultMap && !justParams) {
      return -1;
    }
    navigationHost.resetForInvocation();
    return defaultMap ? -2 : -3;
  }

  /**
   * Handles the KML Intent by fetching the url.
   *
   * @param uri KML Uri
   * @return Layer constant
   */
  private int handleKmlUri(Uri uri) {
    // The request is registered with the UI before the fetch starts, so a progress state is in
    // place when onResult or onError arrives.
    UrlFetcher urlFetcher = new UrlFetcher(uri.toString(), this);
    uiHost.sendRequest(StringResources.getString(442),
        urlFetcher, new BackState(0), 0);
    urlFetcher.start();
    // Returns -2 at once, before the fetch completes; the KML is shown later through onResult.
    return -2;
  }

  // Called when a url is fetched successfully
  @Override
  public void onResult(String urlString, String data) {
    // The fetched data is parsed as a URI and relaunched as a VIEW intent on MapsActivity, so it
    // re-enters handleLaunchIntent.
    waitForUiThread();
    Uri uri = Uri.parse(data);
    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    intent.setClass(navigationHost.getActivity(), MapsActivity.class);
    navigationHost.startActivity(intent);
  }

  // Called when fetching the url fails
  @Override
  public void onError(String url, Exception e) {
    // The failed URL is logged and the same unmatched-link message is shown as for an unmatched
    // intent.
    UserEventReporter.logEventWithDetail(52,
        "f", url);
    uiHost.showMessage(StringResources.getString(111));
    waitForUiThread();
  }

  // Posts a notifier to the UI thread and waits while the star list is busy.
  private void waitForUiThread() {
    // The monitor is held from before the post until wait() releases it, so a notify on mutex from
    // the posted runnable cannot land between the busy check and the wait. If the star list is not
    // busy, no wait happens.
    Object mutex = new Object();
    synchronized (mutex) {
      navigationHost.getUiThreadHandler().postRunnable(new NotifyRunnable(this, mutex), false);

      try {
        while (uiHost.getStarListScreen().isBusy()) {
          mutex.wait();
        }
      } catch (InterruptedException ignore) {
      }
    }
  }

  /**
   * Handles myMaps URI and executes search against the URI.
   *
   * @param uri uri to handle.
   */
  private void handleMyMapsUri(Uri uri) {
    Uri.Builder builder = uri.buildUpon();
    // Only KML output is accepted; any other output value throws, which handleViewIntent's catch
    // turns into an unmatched result.
    String output = uri.getQueryParameter("output");
    if (output != null) {
      if (!output.equals("kml")) {
        throw new IllegalArgumentException("Cannot load My Maps with output=" + output);
      }
    } else {
      // Get the KML format by default.
      builder.appendQueryParameter("output", "kml");
    }
    // My Maps requests use page size 9 and offset 3, unlike the 2 and 2 used for plain KML links.
    startSearchRequest(builder.build().toString(), uri.toString(),
        9, 3);
  }

  /**
   * Launches a search results screen for the given request.
   *
   * @param searchQuery the query to give as the label / point of interest to
   *        search for
   * @param query string version of the Uri query param to save to history.
   */
  private void startSearchRequest(String searchQuery, String query,
      int pageSize, int offset) {
    // The request URL and the display query are both saved to history before the search is
    // submitted.
    navigationHost.saveQueryToHistory(searchQuery, query, null);
    RequestBuilder builder = new RequestBuilder()
        .setStateRequestKey(searchQuery)
        .setPageSize(pageSize)
        .setOffset(offset)
        .setMaxCount(0)
        .setToken(StringUtil.format(StringResources.getString(1290), new String[] { query }));
    uiHost.submitSearch(builder.build());
  }

  /**
   * @param layerItemDetailsUri uri to handle.
   * @return true if the place details were opened
   */
  private boolean handleLayerItemDetails(Uri layerItemDetailsUri) {
    // Uri will look like:
    //    "name,id,lat,lng[,url]"
    String layeritemdetails;
    try {
      // A NullPointerException while reading the URI becomes IllegalArgumentException, which
      // handleViewIntent treats as unmatched.
      layeritemdetails = layerItemDetailsUri.getEncodedSchemeSpecificPart();
    } catch (NullPointerException e) {
      throw new IllegalArgumentException(
          "google.layeritemdetails uri not properly formatted.");
    }
    if (layeritemdetails == null) {
      return false;
    }

    // Split the string by "," and unescape UTF8.
    String[] split = layeritemdetails.split(",");
    if (split.length < 4) {
      return false;
    }
    String unescapedName = CharsetUrlQuerySanitizer.unescapeUtf8(split[0]);
    String id = CharsetUrlQuerySanitizer.unescapeUtf8(split[1]);
    GeoPoint point;
    // A bad coordinate sets point to null, which rejects the link below instead of throwing.
    try {
      int lat = GeoPoint.parseCoordinate(split[2]);
      int lng = GeoPoint.parseCoordinate(split[3]);
      point = new GeoPoint(lat, lng);
    } catch (NumberFormatException e) {
      point = null;
    }
    String url = "";
    if (split.length >= 5) {
      url = CharsetUrlQuerySanitizer.unescapeUtf8(split[4]);
    }

    // Name, id and point are required; a false return makes handleViewIntent report the intent as
    // unmatched.
    if (StringUtil.isEmpty(unescapedName) ||
        StringUtil.isEmpty(id) || point == null) { // url is optional
      return false;
    }
    openPlace(unescapedName, id, point, url);
    return true;
  }

  /*
   * Unmangles the "q" parameter (ie. removes the "cid" part).
   */
  public static String stripCidParam(String str) {
    // The token may start the string or follow a space: "pizza cid:123" finds " cid:" at 5 and
    // moves start to the 'c' at 6.
    int start = -1;
    if (str.startsWith("cid:")) {
      start = 0;
    } else {
      start = str.indexOf(" cid:");
      if (start != -1) {
        start++;
      }
    }
    if (start == -1) {
      return str;
    }
    // The digits start after "cid:" with an optional minus sign; "cid:-45 foo" removes "cid:-45"
    // and trims to "foo". Strings without the token are returned unchanged.
    int numbersStart = start + "cid".length() + 1;
    if (numbersStart < str.length()
        && str.charAt(numbersStart) == '-') {
      numbersStart++;
    }
    int end = numbersStart;
    for (; end < str.length() && Character.isDigit(str.charAt(end)); end++) {
      // Skip numbers.
    }
    // The cut span goes through String.replaceFirst, which reads it as a regular expression, and
    // the result is trimmed.
    str = str.replaceFirst(str.substring(start, end), "").trim();
    return str;
  }

  private UrlQuerySanitizer createSanitizer() {
    return new MapsParamSanitizer();
  }

  private int[] parseLatLngParam(UrlQuerySanitizer sanitizer, String key) {
    int[] res = null;
    try {
      String sll = sanitizer.getValue(key);
      if (sll != null) {
        int[] parsed = new int[2];
        int idx = sll.indexOf(',');
        // The value must be "lat,lng"; without a comma the substring throws and null is returned,
        // as for a non-numeric coordinate. For example "37.4,-122.1" yields both parsed
        // coordinates.
        parsed[0] = GeoPoint.parseCoordinate(sll.substring(0, idx));
        parsed[1] = GeoPoint.parseCoordinate(sll.substring(idx + 1));
        res = parsed;
      }
    } catch (NumberFormatException e) {
      // Ignore
    } catch (IndexOutOfBoundsException e) {
      // Ignore
    }
    return res;
  }

  /**
   * Returns defVal when the parameter is absent or not an integer; for example z=abc with default
   * -1 gives -1.
   */
  private int parseIntParam(UrlQuerySanitizer sanitizer, String key, int defVal) {
    try {
      String zoomParam = sanitizer.getValue(key);
      if (zoomParam != null) {
        defVal = Integer.parseInt(zoomParam);
      }
    } catch (NumberFormatException e) {
      // Ignore
    }
    return defVal;
  }

  /**
   * Returns a single location from param "key": the third part of a
   * three-part comma separated value, or the whole value if it has no comma.
   */
  private String getLatLngParam(UrlQuerySanitizer sanitizer, String key) {
    String param = sanitizer.getValue(key);
    if (param != null) {
      // Two-part values such as "a,b" return null, as do values with four or more parts.
      String[] parts = param.split(",");
      if (parts.length == 3) {
        return parts[2];
      } else if (parts.length == 1) {
        // Return the location provided.
        return parts[0];
      }
    }
    return null;
  }

  /*
   * The following helper methods start the desired search layer.
   */

  private void startSearch(String query, String preProcessedQuery,
      RouteRequest sortOrder, int zoomLevel, boolean smartPan,
      boolean allowWeb, boolean useNearby, boolean isDirty, GeoPoint overrideOrigin) {
    // uiSource, origin and fallback order are passed as null, so the "19" and "20" branches in
    // startSearchFull never apply and the product level defaults to "100".
    startSearchFull(query, preProcessedQuery, sortOrder, zoomLevel, smartPan, allowWeb,
        useNearby, null, isDirty, null, null);
  }

  private void startSearchFull(String query, String preProcessedQuery,
      RouteRequest sortOrder, int zoomLevel, boolean smartPan,
      boolean allowWeb, boolean useNearby, String uiSource, boolean isDirty,
      GeoPoint overrideOrigin, RouteRequest fallbackOrder) {
    // History is saved before any branch, so star-list and in-layer searches are recorded too.
    navigationHost.saveQueryToHistory(query, preProcessedQuery, overrideOrigin);

    if ("19".equals(uiSource)) {
      // Source "19" does not search; it logs the query and selects the matching star by name.
      UserEventReporter.logEventWithDetail(
          87, "s", query);
      uiHost.getStarListScreen().selectByName(query, true);
      return;
    } else if ("20".equals(uiSource)) {
      Layer current = uiHost.getLayerManager().getCurrentLayer();
      // Source "20" re-sends the query inside the current type-0 layer without resetting the UI.
      if (current != null && current.getLayerType() == 0) {
        // This relies on a current layer of type 0 being a SearchLayer. Otherwise it falls
        // through to a fresh search.
        SearchLayer searchLayer = (SearchLayer) current;
        searchLayer.sendSearchRequest(query, sortOrder, zoomLevel);
        return;
      }
    }

    // Every other case clears the UI first, so the new search starts from the base map.
    uiHost.reset();
    if (smartPan) {
      // Smart pan hands the query to the pending request with location source 2, passing the zoom
      // level as both its min and max.
      LocationSource source = new LocationSource(2);
      uiHost.getPendingRequest().startSearch(query, preProcessedQuery,
          source, zoomLevel, zoomLevel, allowWeb, useNearby, isDirty);
    } else {
      // Without smart pan, the zoom level is used as both min and max zoom and the product level
      // is the UI source or "100". The fallback order lets the request use the earlier viewport
      // when the origin-based sort is not usable.
      RequestBuilder builder = new RequestBuilder()
        .setStateRequestKey(query)
        .setPageSize(2)
        .setZoom(zoomLevel)
        .setMaxZoom(zoomLevel)
        .setSortOrder(sortOrder)
        .setEnabled(allowWeb)
        .setProductLevel(uiSource == null ?
            "100" : uiSource)
        .setVerbose(useNearby)
        .setDirty(isDirty)
        .setSortOrderFallback(fallbackOrder);

      // The token is added only when there is pre-processed text, formatted into resource 1290.
      if (!StringUtil.isEmpty(preProcessedQuery)) {
        builder
          .setToken(StringUtil.format(StringResources.getString(1290),
              new String[] { preProcessedQuery }));
      }
      uiHost.submitSearch(builder.build());
    }
  }

  private void startSearchForRoute(String query, RequestOptions routeOptions,
      boolean isDirty) {
    navigationHost.saveQueryToHistory(query, null, null);
    uiHost.reset();
    // Route searches carry the restored route options and a page size of 2; the query itself is
    // the request key.
    RequestBuilder builder = new RequestBuilder()
        .setStateRequestKey(query)
        .setPageSize(2)
        .setOptions(routeOptions)
        .setDirty(isDirty);
    uiHost.submitSearch(builder.build());
  }

  private void startSearchWithOptions(String query, String intentQuerySource,
      boolean inWebDetail, boolean isDirty) {
    navigationHost.saveQueryToHistory(query, intentQuerySource, null);
    uiHost.reset();
    // The web-detail back state is pushed after the reset and before the search, so it sits
    // beneath the new search in the wizard stack.
    if (inWebDetail) {
      uiHost.getWizardManager().getState().push(new BackState(15));
    }

    // The request is marked non-cacheable, and web results are enabled only for in-web-detail
    // links.
    RequestBuilder builder = new RequestBuilder()
        .setStateRequestKey(query)
        .setPageSize(2)
        .setCacheable(false)
        .setEnabled(inWebDetail)
        .setDirty(isDirty);

    if (!StringUtil.isEmpty(intentQuerySource)) {
      builder.setToken(StringUtil.format(StringResources.getString(1290),
          new String[] { intentQuerySource }));
    }

    uiHost.submitSearch(builder.build());
  }

  private void openPlace(String name, String id, GeoPoint loc,
      String url) {
    // The UI is reset before the place is shown, so the place opens on a fresh layer stack.
    uiHost.reset();
    uiHost.showPlace(name, id, loc, url);
  }

  private void startDirections(String fromAddress, String toAddress,
      String travelMode, String endPoint) {
    // The host is reset first, so any earlier layers are gone before the route is set.
    navigationHost.resetForInvocation();
    Waypoint source = null;
    Waypoint target = null;

    // myl names which end is the user's location and overrides that address; for example
    // myl=saddr&daddr=X routes from the current location to X.
    if ("saddr".equals(endPoint)) {
      source = Waypoint.currentLocation();
    } else if (!StringUtil.isEmpty(fromAddress)) {
      source = Waypoint.parse(fromAddress);
    }
    if ("daddr".equals(endPoint)) {
      target = Waypoint.currentLocation();
    } else if (!StringUtil.isEmpty(toAddress)) {
      target = Waypoint.parse(toAddress);
    }

    int mode;
    // Travel flags map w to 2, r to 1, b to 3 only when transit is available, and d to 0. Anything
    // else, including b without transit, uses the saved directions mode.
    if ("w".equals(travelMode)) {
      mode = 2;
    } else if ("r".equals(travelMode)) {
      mode = 1;
    } else {
      if (AppConfig.isTransitAvailable() &&
          "b".equals(travelMode)) {
        mode = 3;
      } else if ("d".equals(travelMode)) {
        mode = 0;
      } else {
        mode = DirectionsWizard.loadSavedMode();
      }
    }

    SimpleRouteData simpleRouteData = new SimpleRouteData(source, target);
    DirectionsRoute route = null;
    // Mode 1 builds a transit route with the text formatter's icon cache, mode 2 a walking route,
    // and mode 3 a bicycling route.
    switch (mode) {
    case 1:
      route = new PublicTransitRoute(simpleRouteData, TextFormatter.getInstance()
          .getIconCache());
      break;

    case 2:
      route = new WalkingRoute(simpleRouteData);
      break;

    case 3:
      route = new BicyclingRoute(simpleRouteData);
      break;

    // Mode 0, and any saved value other than 1 to 3, builds a DrivingRoute route.
    default:
      route = new DrivingRoute(simpleRouteData);
      break;
    }
    uiHost.setRoute(route);
  }

  private static boolean hasCidPrefix(String queryUrl) {
    // The token must start the string or follow a space, so "acid:5" does not count.
    return queryUrl.startsWith("cid:") || queryUrl.indexOf(" cid:") != -1;
  }

  private void maybeShowWizard(
      boolean skipWizardOnBack, String searchUiSource) {
    // Throws backstate on wizard stack when needed
    if (!skipWizardOnBack && (searchUiSource == null
        || !searchUiSource.equals("19") && !searchUiSource.equals("20"))) {
      // The search wizard back state is pushed unless the caller asked to skip it or the source is
      // "19" or "20".
      uiHost.getWizardManager().getState().push(new BackState(6));
    }
  }
  
  private boolean hasUnknownParams(UrlQuerySanitizer sanitizer) {
    // Returns true at the first name outside the allowed set; an empty query has no names and
    // returns false.
    Set<String> params = sanitizer.getParameterSet();
    for (String param : params) {
      if (!allowedParamSet.contains(param)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Parses the source string 's' from the given search intent data. The source
   * string is the prefix up to the ';' separator character if one exists.
   * Otherwise the entire string is returned.
   */
  public static String parseSourceParam(String s) {
    String source = null;
    if (s != null) {
      // Only the text before the first ';' is the source. For example "abc;x" gives "abc", ";x"
      // gives null, and a string without ';' is returned whole.
      int semi = s.indexOf(";");
      if (semi == -1) {
        source = s;
      } else {
        source = s.substring(0, semi);
        if (StringUtil.isEmpty(source)) {
          source = null; // Treat empty source as null.
        }
      }
    }
    return source;
  }

  /**
   * Parses a source lat,lng for the Query Origin feature. Formatted at the tail
   * of the 'source' string.
   */
  public static GeoPoint parseSourceLatLng(String s) {
    GeoPoint source = null;
    if (s != null) {
      int semi = s.indexOf(";");
      if (semi != -1) {
        // The origin text runs from just after the first ';' to the index prefix, searched only
        // after the ';', or to the end of the string if there is no prefix.
        int semi2 = s.indexOf(Suggestion.indexInListPrefix, semi + 1);
        String latlng = semi2 == -1
            ? s.substring(";".length() + semi)
            : s.substring(semi + ";".length(), semi2);
        source = GeoPoint.fromString(latlng);
      }
    }
    return source;
  }

  /**
   * Parses the source index 's' from the given search intent data. The index
   * string is the suffix following the index prefix.
   */
  public static int parseSourceIndex(String s) {
    int index = -1;
    if (s != null) {
      // The index is the rest of the string after the first index prefix, parsed as an integer; -1
      // when the data is null or has no prefix.
      int semi = s.indexOf(Suggestion.indexInListPrefix);
      if (semi != -1) {
        index = new Integer(s.substring(semi
            + Suggestion.indexInListPrefix.length()));
      }
    }
    return index;
  }
}
