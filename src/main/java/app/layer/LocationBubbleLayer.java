/*
 * Shows a bubble and a details page for one map point, filled from two asynchronous sources: a
 * StreetViewTask loader and a snap-to-place lookup. loadFriend starts both and sets pending and
 * ready. onComplete clears pending when the current loader finishes, and onResults or onEmpty
 * clear ready when the lookup answers. refreshNowIfIdle redraws the bubble and page on the task
 * queue, under lock, and only once both flags are clear. The lookup's answer replaces the
 * container with the found place and fills addressLines and mapUrl, which the action handlers use
 * for directions, navigation, search, saving and the place page.
 */
package app.layer;

import app.places.PlaceItem;
import app.streetview.StreetViewLog;
import app.streetview.StreetViewTask;
import app.streetview.TaskCallback;

import analytics.AnalyticsTracker;

import com.google.googlenav.AppConfig;
import com.google.googlenav.Container;
import com.google.googlenav.Feature;
import com.google.googlenav.Place;
import com.google.googlenav.ProtoStringResolver;
import com.google.googlenav.SearchResult;
import com.google.googlenav.SingleEntryContainer;
import com.google.googlenav.StringResources;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.googlenav.friend.SnapToPlaceListener;
import com.google.googlenav.friend.SnapToPlaceRequest;
import com.google.googlenav.friend.SnapToPlaceRequestBuilder;
import com.google.googlenav.ui.ClipState;
import com.google.googlenav.ui.LayerController;
import com.google.googlenav.ui.PlaceListFactory;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.TimeUtil;
import com.google.googlenav.ui.UiHost;
import com.google.googlenav.ui.view.ViewItem;
import com.google.googlenav.ui.view.android.MapsDialogActivity;
import com.google.googlenav.ui.view.android.PlaceDialog;
import com.google.googlenav.ui.view.android.PlacePageDialog;
import com.google.googlenav.ui.wizard.BackState;

import directions.Waypoint;

import geo.GeoPoint;
import geo.LayerContext;
import geo.LayerServices;
import geo.MapGesture;

import graphics.Glyph;

import input.TouchEvent;

import log.UserEventReporter;

import render.BubbleLayerRenderer;
import render.RenderHelper;

import settings.AppSettings;

import util.StringUtil;

import java.util.Calendar;
import java.util.List;
import java.util.Vector;

/**
 * Layer showing a bubble for a single location whose address is looked up from the server.
 */
public class LocationBubbleLayer extends DetailsLayer
    implements TaskCallback, SnapToPlaceListener {

  private static final String GOOGLE_MAPS_URL_PREFIX = "http://maps.google.com/";

  /**
   * When false, onStart returns at once, so the layer neither starts nor pushes itself.
   */
  private boolean sendable;
  /**
   * Extra lines shown in the bubble.
   */
  private String[] extraLines;
  /**
   * Set by loadFriend before the lookup is sent and cleared by onResults or onEmpty. While it
   * holds, ContextBubbleLayer shows placeholder text.
   */
  private boolean ready;
  /**
   * True when the layer has no extra lines. Only then does the loader get the image size and can
   * the bubble show an image.
   */
  private boolean localOnly;
  private StreetViewTask loader;
  /**
   * Set while the loader runs. onComplete clears it, but only for the current loader.
   */
  private boolean pending;
  private String[] addressLines;
  /**
   * Whether the finished loader had text. Together with a clear pending flag, it makes
   * isVisibleFor and canRate true.
   */
  private boolean highlighted;
  /**
   * The lookup request held since loadFriend. While it is null, onResults ignores answers.
   */
  private SnapToPlaceRequest friendLocation;
  private boolean hasExtraLines;
  private boolean isMyPlace;
  private ProtoBuf protoBuf;
  private String mapUrl;
  /**
   * Held by refreshNowIfIdle while it checks the flags and redraws.
   */
  private final Object lock = new Object();
  private boolean expanded;
  /** How the bubble's label shows; mode 5 falls back to 0 when the dialog is refreshed. */
  private int labelMode;

  public LocationBubbleLayer(UiHost uiHost, LayerServices layerServices,
      LayerContext layerContext, LayerController layerController, Container container,
      boolean sendable, String[] extraLines, boolean isMyPlace, ProtoBuf protoBuf) {
    super(uiHost, layerServices, layerContext, layerController, container);
    this.sendable = sendable;
    this.extraLines = extraLines;
    this.isMyPlace = isMyPlace;
    this.protoBuf = protoBuf;
    // Extra lines count only when the array has at least one entry. applyResults is the only other
    // place that sets this flag.
    hasExtraLines = extraLines != null && extraLines.length > 0;

    viewFactory = new PlaceViewFactory(this);
  }

  @Override
  protected void setContainer(Container newContainer) {
    // A new container restarts the bubble. Its state is reset, and for points other than the
    // user's own place the lookup starts at once. The user's own place waits until handleSelection
    // loads it.
    container = newContainer;
    resetState();
    if (!isMyPlaceFlag()) {
      loadFriend();
    }
    if (isActive()) {
      updateView();
    }
  }

  private void resetState() {
    setState((byte) 1);
    addressLines = null;
    highlighted = false;
    friendLocation = null;
    loader = null;
    localOnly = !hasExtraLines;
  }

  @Override
  public void updateView() {
    // Nothing is refreshed unless the dialog exists, is visible and is the current one.
    if ((dialog == null) || !isDialogVisible() || !isDialogCurrent()) {
      return;
    }
    if (labelMode == 5) {
      labelMode = 0;
    }
    setDirty(true);
    // Each dialog type refreshes in its own way; a page dialog is first turned back to page 0.
    if (dialog instanceof PlaceDialog) {
      ((PlaceDialog) dialog).refresh();
    } else if (dialog instanceof PlacePageDialog) {
      viewFactory.selectPage(0);
      ((PlacePageDialog) dialog).refreshPage();
    }
  }

  @Override
  protected boolean handleKey(TouchEvent event) {
    boolean used = false;
    // Action 8 on a visible bubble pushes this layer yet reports the key unused. Action 7 opens
    // the details only once the loader and the lookup have both finished.
    if (event.getAction() == 8 && isBubbleVisible()) {
      host.getLayerManager().pushLayer(this);
    } else if (!isBubbleBusy() && event.getAction() == 7 && isBubbleVisible()) {
      handleSelection();
      used = true;
    }
    return used;
  }

  @Override
  public int getTopOffset(Feature feature) {
    return 0;
  }

  @Override
  public int getLeftOffset(Feature feature) {
    // The user's own place shifts left by a quarter of the first font's height, using integer
    // division. A 20-pixel font gives -5, and a 22-pixel font also gives -5.
    return isMyPlace ? - TextFormatter.getFonts()[0].getHeight() / 4 : 0;
  }

  @Override
  protected void renderIfVisible(ClipState clipState) {
  }

  @Override
  public void paintIfVisible(ClipState clipState) {
  }

  public GeoPoint getLocation() {
    // The container must hold at least one feature; its first feature gives the point.
    return container.getFeature(0).getLocation();
  }

  /**
   * Returns the first result of the container's entry, or null if there is none.
   */
  private SearchResult getFirstPlace() {
    // The first feature must be a Place. Null or empty results yield null.
    List places = ((Place) container.getFeature(0)).getResults();
    return (places != null && places.size() > 0) ? (SearchResult) places.get(0) : null;
  }

  @Override
  public void addItems(Vector items, GeoPoint anchor, int zoomLevel) {
  }

  @Override
  protected RenderHelper createRenderHelper() {
    return new BubbleLayerRenderer(this);
  }

  @Override
  protected void onLayoutChanged() {
  }

  @Override
  public int getLayerType() {
    return 13;
  }

  @Override
  protected boolean isScrollable() {
    return false;
  }

  @Override
  protected boolean supportsZoom() {
    return false;
  }

  @Override
  public boolean isVisibleFor(Place place) {
    // True only after the loader finished and reported text. The place argument is not consulted.
    return !pending && highlighted;
  }

  /** The page's 600 item is street view here, offered where the lookup found one. */
  @Override
  public boolean canRate(Place place) {
    return isVisibleFor(place);
  }

  @Override
  public boolean supportsRotation() {
    return false;
  }

  public boolean isReady() {
    return ready;
  }

  public String[] getAddressLines() {
    return addressLines;
  }

  public String[] getExtraLines() {
    return extraLines;
  }

  protected boolean hasExtra() {
    return hasExtraLines;
  }

  public Glyph getMapImage() {
    // The image is decoded from the current loader, so callers check shouldShowImage first, as
    // ContextBubbleLayer does.
    return loader.decodeImage();
  }

  public boolean shouldShowImage() {
    // Needs a loader. True only for layers without extra lines, once their loader finished with an
    // image.
    return localOnly && !pending && loader.hasImage();
  }

  @Override
  public void onStart() {
    if (!sendable) {
      return;
    }
    super.onStart();
    host.getLayerManager().pushLayer(this);
  }

  @Override
  public boolean handleAction(int action, int detail, Object button) {
    boolean done = false;
    Calendar cal;
    // Each handled case sets done. Case 15 and unknown actions leave it false and fall through to
    // the superclass handler.
    switch (action) {
      case 4:
        // For the user's own place, the panel title is formatted from a resource string with the
        // current time and month-day; other points get no title. Both address lines are read, so
        // the lookup must have filled addressLines.
        cal = Calendar.getInstance();
        host.getWizardManager().showLocationPanel(new Place(getLocation(),
            isMyPlace ? StringUtil.format(StringResources
                .getString(1352),
                new String[]{TimeUtil.formatTime(cal),
                    TimeUtil.formatMonthDay(cal)})
                : null,
            addressLines[0], addressLines[1], null, (byte) 0));
        done = true;
        break;
      case 15:
        break;
      case 603:
        // Directions start from the user's own place. For any other point they lead to it, after a
        // back state 24 with the container is pushed. The destination is labelled with the joined
        // non-empty address lines when the lookup gave them.
        host.dispatch(7, null);
        if (isMyPlace) {
          Waypoint fromPoint = Waypoint.forMyPlace(getLocation(), getFirstPlace());
          host.startDirections(fromPoint, null,
              viewport.getRequest());
        } else {
          host.getBackStack().push(
              new BackState(24, container));
          Waypoint toPoint = null;
          if (addressLines == null) {
            toPoint = Waypoint.forLocation(getLocation(), getFirstPlace());
          } else {
            toPoint = Waypoint.forLocation(getLocation(), ProtoStringResolver.joinNonEmpty(
                addressLines[0], addressLines[1]), getFirstPlace());
          }
          host.startDirections(null, toPoint, viewport.getRequest());
        }
        done = true;
        break;
      case 604:
      case 605:
      case 606:
        final String serverEventInfo =  "c";
        // Travel mode for each action: 604 gives 0, 605 gives 2 and 606 gives 1.
        int travelMode = action == 605
            ? 2
            : action == 606
            ? 1
            : 0;
        UserEventReporter.logEventWithDetail(69, "n", "c");
        // The bubble closes before navigation starts. The target is labelled with the address
        // lines when present, else it is the bare point with its first result.
        closeBubble();
        Waypoint toPoint = null;
        if (addressLines == null) {
          toPoint = Waypoint.forLocation(getLocation(), getFirstPlace());
        } else {
          toPoint = Waypoint.forLocation(getLocation(), null, ProtoStringResolver.joinNonEmpty(
              addressLines[0], addressLines[1]), getFirstPlace());
        }
        host.startNavigation(toPoint, travelMode, null, serverEventInfo);
        done = true;
        break;
      case 600:
        if (AppConfig.isLoggingEnabled()) {
          AnalyticsTracker.trackButton("Street View");
        }
        // The bubble closes before the street view of the point opens, and the start is logged.
        closeBubble();
        host.getWizardManager().showStreetView(getLocation());
        StreetViewLog.logStart();
        done = true;
        break;
      case 602:
        closeBubble();
        // Searches with the fixed query "9" around the viewport's center.
        host.startSearch(
            null, "9",
            getViewport().getCenter().toString(),
            true);
        done = true;
        break;

      case 1400:
        // The saved item is named by mapUrl, which isLinkedToPlace later looks up for the star.
        // updateView then refreshes the page.
        PlaceItem placeItem =
            new PlaceItem(mapUrl, getSearchQuery(), null,
                null, false);
        placeItem.setLocation(getLocation());
        host.getSyncHost().saveItem(placeItem, null,
            host.getLayerManager(), "p");
        updateView();
        done = true;
        break;
      case 1500:
        // The place page gets the joined address lines, or null when there are none, plus the URL
        // from buildMapUrl.
        String addressSearchQuery =
            addressLines != null ? ProtoStringResolver.joinNonEmpty(addressLines[0],
                addressLines[1]) : null;
        host.showPlace(addressSearchQuery, null, getLocation(), buildMapUrl());
        done = true;
        break;
    }

    // Handled actions are logged with their number. For example, action 603 logs the fields "a=s"
    // and "i=603".
    if (action != -1 && done) {
      UserEventReporter.logEventWithDetail(
          16, "c",
          UserEventReporter.joinFields(new String[] { "a=s",
              "i=" + action }));
    }
    return !done ? super.handleAction(action, detail, button) : done;
  }

  @Override
  public boolean onItemSelected(ViewItem clickedView) {
    boolean handled = false;
    // A click on the bubble item opens the details like key action 7 does, but without the busy
    // check.
    if (bubbleItem != null && clickedView == bubbleItem) {
      handleSelection();
      handled = true;
    } else {
      handled = super.onItemSelected(clickedView);
    }
    return handled;
  }

  private void handleSelection() {
    // The user's own place starts its lookup on first selection, because setContainer skips it.
    // After state 7 is entered, the details dialog becomes the dialog that updateView refreshes.
    if (friendLocation == null && isMyPlaceFlag()) {
      loadFriend();
    }
    enterState(7, getCurrentItem());
    // The page that the details show is the layer's dialog, which updateView refreshes.
    dialog = (MapsDialogActivity) detailsDialog;
  }

  /** The point the bubble's distances are measured from: the user's location, null while unknown. */
  private GeoPoint getReferencePoint() {
    return host.getLocationTracker().getCurrentLocation();
  }

  private void loadFriend() {
    AppSettings settings = AppSettings.getInstance();
    // Dropping the old loader makes onComplete ignore its late completion, since onComplete
    // compares the task with loader.
    loader = null;
    friendLocation = null;
    ready = false;
    // Both flags start set. The redraw waits until onComplete clears pending and onResults or
    // onEmpty clears ready.
    pending = true;
    loader = createLoader(this, getLocation());
    // The image size from TextFormatter is requested only when the bubble may show an image.
    if (localOnly) {
      loader.addTiming(TextFormatter.imageWidth, TextFormatter.imageHeight);
    }
    ready = true;
    // The request is kept, which lets onResults accept answers, and is then registered with the
    // app settings.
    friendLocation = buildFriendLocation(getLocation());
    if (loader != null) {
      loader.setActive(false);
      loader.deliver();
    }
    if (friendLocation != null) {
      settings.addRequest(friendLocation);
    }
  }

  @Override
  public void onResults(ProtoBuf resultsProto, List listProtos,
      ProtoBuf debugInfo, long timestamp) {
    // Answers are taken only while the layer is active and a request is held.
    if (isActive() && friendLocation != null) {
      ready = false;
      String listing = null, address = null;
      if (resultsProto != null) {
        final Place place = PlaceListFactory.parsePlace(resultsProto, (byte) 0);

        // A parsed place without results keeps the previous first result, read from the old
        // container before it is replaced.
        if (place.getResults() == null || place.getResults().size() == 0) {
          place.setResult(getFirstPlace());
        }
        // The new single-entry container keeps the old fetch state.
        byte lastDetails = container.getFetchState();
        container = new SingleEntryContainer(place);
        setState(lastDetails);
        notifyChanged();
        listing = place.getTitle();
        address = place.getAddress();
      }
      // When title and address are both empty, a fixed resource string and an empty second line
      // stand in. Either branch leaves addressLines with two entries.
      if (StringUtil.isEmpty(listing) && StringUtil.isEmpty(address)) {
        addressLines = new String[]{
            StringResources.getString(1534), ""};
      } else {
        addressLines = new String[]{listing, address};
      }
      // mapUrl is field 10 of the results message; buildMapUrl and parseMapUrl read it later.
      mapUrl = ProtoBufUtil.getString(
          resultsProto, 10);
      applyResults(listProtos);
      refreshIfIdle();
    }
  }

  private void applyResults(List origins) {
    // Nearby places parsed from each list message are attached to the current place. A null or
    // empty list changes nothing.
    if (!(origins != null && origins.size() > 0)) {
      return;
    }
    final Place place = getPlace();
    final Place[] nearbyPlaces = new Place[origins.size()];
    for (int i = 0; i < origins.size(); ++i) {
      nearbyPlaces[i] = PlaceListFactory.parsePlace((ProtoBuf) origins.get(i), (byte) 0);
    }
    place.setNearbyPlaces(nearbyPlaces);
    if (!isMyPlace) {
      // Non-my-place bubbles switch to two extra lines: the first address line and the place's
      // distance from the user.
      extraLines = new String[]{addressLines[0],
          FeatureRenderer.getDistanceText(
              place, getReferencePoint())};
      hasExtraLines = true;
    }
  }

  @Override
  public void onEmpty(long timestamp) {
    // An empty answer clears the request and address lines. Later actions then use the bare
    // coordinates, and ContextBubbleLayer shows its fallback text.
    friendLocation = null;
    ready = false;
    addressLines = null;
    refreshIfIdle();
  }

  @Override
  public void onComplete(StreetViewTask task) {
    if (isActive()) {
      // Only the current loader counts; completions of replaced loaders are ignored.
      if (task != null && task == loader) {
        pending = false;
        highlighted = task.hasText();
        refreshIfIdle();
      }
    }
  }

  private void refreshIfIdle() {
    // The answers come on the dispatcher's thread; the bubble and the page change on the UI thread.
    host.getTaskQueue().postRunnable(this::refreshNowIfIdle, true);
  }

  private void refreshNowIfIdle() {
    synchronized (lock) {
      // If either source is still running, nothing is redrawn; the last of the two to finish
      // triggers the redraw.
      if (pending || ready) {
        return;
      }
      // The page shows over the bubble, which stays beneath it: both are refreshed.
      if (isBubbleVisible()) {
        refreshBubble();
      }
      if (isDialogVisible()) {
        updateView();
      }
    }
  }

  /**
   * Whether the loader or the lookup that fill the bubble is still running.
   */
  private boolean isBubbleBusy() {
    return pending || ready;
  }

  protected SnapToPlaceRequest buildFriendLocation(GeoPoint point) {
    // Coordinates are sent as E6 values divided by 10 with integer division, so 37422000 becomes
    // 3742200. This layer receives the answers, and the constructor's protoBuf goes along as the
    // user event.
    return new SnapToPlaceRequestBuilder()
        .setSelectedLat(point.getLatitudeE6() / 10)
        .setSelectedLng(point.getLongitudeE6() / 10)
        .setCallback(this)
        .setPurpose(0)
        .setUserEvent(protoBuf)
        .build();
  }

  protected StreetViewTask createLoader(TaskCallback callback, GeoPoint point) {
    return new StreetViewTask(callback, point);
  }

  @Override
  public boolean canDrag(MapGesture action) {
    // The user's own place can't be dragged or flung; other points defer to the superclass.
    return isMyPlace ? false : super.canDrag(action);
  }

  @Override
  public boolean canFling(MapGesture action) {
    return isMyPlace ? false : super.canFling(action);
  }

  public boolean isMyPlaceFlag() {
    return isMyPlace;
  }

  public boolean isExpanded() {
    // Expansion counts only for the user's own place.
    return isMyPlace && expanded;
  }

  public void setExpanded(boolean isExpanded) {
    expanded = isExpanded;
  }

  /** Whether location is crippled (no accurate fix), so the bubble shows the lbs_crippled label. */
  public boolean hasFeature() {
    return !host.getLocationTracker().hasAccurateFix();
  }

  public boolean hasMapUrl() {
    return mapUrl != null;
  }

  /** The bubble's point is starred when the item named by its map link is. */
  @Override
  public boolean isStarred(Place place) {
    return isLinkedToPlace();
  }

  public boolean isLinkedToPlace() {
    if (hasMapUrl()) {
      // The saved item is named by its map URL, and the store finds items by name.
      final PlaceItem placeItem = host.getSyncHost().getStore().getItem(mapUrl);
      return placeItem != null && placeItem.isStarred();
    }
    return false;
  }

  /**
   * Gets a query for this place, i.e. an address if we have one, otherwise the
   * location lat/lng.
   */
  private String getSearchQuery() {
    if (addressLines == null || StringUtil.isEmpty(addressLines[0])) {
      GeoPoint location = getLocation();
      // E6 coordinates are divided as floats, so 37422000 and -122084000 give "37.422,-122.084".
      return location.getLatitudeE6() / 1E6f + "," + location.getLongitudeE6() / 1E6f;
    } else {
      return addressLines[0];
    }
  }

  /**
   * Creates a Google Maps URL for this place from the address lines, the point parsed from the
   * map URL, and the current map center and span. Falls back to the plain map URL when the
   * address lines or that point are missing.
   */
  String buildMapUrl() {
    // Spaces in each address line become '+', and the two lines are joined with '+'. So {"1 Main
    // St", "Springfield"} gives q=1+Main+St+Springfield, then '@' and the point, then the viewport
    // center as sll and its spans as sspn.
    GeoPoint centerPt = parseMapUrl(mapUrl);
    if (addressLines != null && centerPt != null) {
      StringBuilder addressName = null;
      if (!StringUtil.isEmpty(addressLines[0])) {
        addressName = new StringBuilder(addressLines[0]);
        StringUtil.replace(" ", "+", addressName);
      }

      StringBuilder neighborhood = null;
      if (!StringUtil.isEmpty(addressLines[1])) {
        neighborhood = new StringBuilder(addressLines[1]);
        StringUtil.replace(" ", "+", neighborhood);
      }

      // First part of URL, preceding the search query components.
      StringBuilder sb = new StringBuilder(GOOGLE_MAPS_URL_PREFIX);
      sb.append("maps?f=q&q=");
      if (addressName != null) {
        sb.append(addressName);
      }
      if (neighborhood != null) {
        if (addressName != null) {
          sb.append("+");
        }
        sb.append(neighborhood);
      }
      // Append the point from the map URL.
      sb.append("@").append(centerPt.toString());
      // Map center and span.
      sb.append("&sll=").append(viewport.getCenter().toString());
      sb.append("&sspn=").append(StringUtil.formatCoordinate(viewport.getLatitudeSpan()))
          .append(",").append(StringUtil.formatCoordinate(viewport.getLongitudeSpan()));
      return sb.toString();
    }
    // If the preconditions didn't hold, just return the plain mapUrl
    return mapUrl;
  }

  /**
   * Parses the lat/lng of a map URL of the form "http://maps.google.com/?q=lat,lng".
   * Returns null if the URL doesn't have that form.
   */
  private static GeoPoint parseMapUrl(String mapUrl) {
    // The text after the prefix and "?q=" is split at the first comma. An empty latitude or a
    // non-numeric part gives null. "37.5,-122.25" yields GeoPoint(37500000, -122250000) after
    // scaling by 1e6 and truncating.
    if (mapUrl == null || !mapUrl.startsWith(GOOGLE_MAPS_URL_PREFIX + "?q=")) {
      return null;
    }
    final String mapLatLng =
        mapUrl.substring((GOOGLE_MAPS_URL_PREFIX + "?q=").length());
    int pos = mapLatLng.indexOf(",");
    if (pos > 0) {
      String lat = mapLatLng.substring(0, pos);
      String lng = mapLatLng.substring(pos + 1);
      try {
        float flat = Float.parseFloat(lat);
        float flng = Float.parseFloat(lng);
        return new GeoPoint(
            (int) (flat * 1E6f), (int) (flng * 1E6f));
      } catch (NumberFormatException e) {
        // fall through.
      }
    }
    return null;
  }

  @Override
  protected void onDetach() {
  }
}
