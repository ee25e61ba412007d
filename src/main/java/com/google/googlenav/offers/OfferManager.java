package com.google.googlenav.offers;

import geo.GeoPoint;
import geo.LayerContext;
import geo.ViewportListener;

import app.layer.BaseLayer;
import app.layer.DetailsLayer;
import app.layer.SearchLayer;

import log.UserEventReporter;

import app.layers.LayerItem;

import task.RequestTask;

import com.google.googlenav.AppConfig;
import com.google.googlenav.ExecutorProvider;
import com.google.googlenav.PlaceText;
import com.google.googlenav.Request;
import com.google.googlenav.RequestBuilder;
import com.google.googlenav.SearchResult;
import com.google.googlenav.StringResources;
import com.google.googlenav.WizardRequest;
import com.google.googlenav.clientparam.ClientParameters;
import com.google.googlenav.common.Config;
import com.google.googlenav.friend.FriendPrefs;
import com.google.googlenav.provider.SearchHistoryProvider;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.UiHost;
import com.google.googlenav.ui.wizard.WizardManager;

import java.util.Hashtable;

import settings.AppSettings;

/**
 * OfferManager is used to periodically and/or on-demand poll the server for an
 * offer based on location.
 */
public class OfferManager {
  private final UiHost viewManager;

  /**
   * The offer result, or null if the user has dismissed it.
   */
  SearchResult offer;

  /**
   * Last requested location.
   */
  GeoPoint lastLocation;

  /**
   * Squared distance past which a held offer is dropped.
   */
  long maxDistance;

  /**
   * Refresh period taken from the client parameters.
   */
  private int refreshPeriod = ClientParameters.getOfferParameters().getRefreshPeriod();

  private final RequestTask firstRefreshTask;
  private final RequestTask refreshTask;

  /** Delegate for location changes. */
  final LayerContext locationSource;

  final WizardManager wizardHost;

  /** Delegate to send offers into layer cache. */
  private final BaseLayer offerCache;

  /** Mutex to make access to the offer thread safe. */
  final Object lock = new Object();

  private final ViewportListener locationListener = new RefreshListener(this);

  /**
   * Registers a refresh listener at construction, so each refresh signal from the location source
   * restarts the periodic task.
   */
  public OfferManager(UiHost viewManager, LayerContext locationSource,
      WizardManager wizardHost, BaseLayer offerCache) {
    this.viewManager = viewManager;
    this.locationSource = locationSource;
    locationSource.addViewportListener(locationListener);
    this.wizardHost = wizardHost;
    this.offerCache = offerCache;

    long maxAccuracy = ClientParameters.getOfferParameters().getMaxDistance();
    // Kept squared so it compares directly with distanceSquaredTo; a max distance of 500 gives
    // 250000.
    maxDistance = maxAccuracy * maxAccuracy;

    wizardHost.getPanels().getSearchPanel();

    // Prepare the refresh tasks.
    firstRefreshTask = new PeriodicRefreshTask(this, ExecutorProvider.getExecutor());
    // firstRefreshTask runs the periodic location check; refreshTask runs the browse check, whose
    // remaining delay is saved on pause.
    refreshTask = new BrowseCheckTask(this, ExecutorProvider.getExecutor());
  }

  public void reloadSettings() {
    refreshPeriod = ClientParameters.getOfferParameters().getRefreshPeriod();

    long maxAccuracy = ClientParameters.getOfferParameters().getMaxDistance();
    maxDistance = maxAccuracy * maxAccuracy;

    // Restores the delay saved on pause as the browse check's initial delay, falling back to the
    // first refresh delay when none is stored.
    FriendPrefs.getIntPrefAsync(
        "OFFER_CONTENT_HINT_FIRST_REFRESH_PERIOD_PREFERENCE",
        ClientParameters.getOfferParameters().getFirstRefreshDelay(),
        new RescheduleListener(this));
  }

  /**
   * Tasks run in a thread pool. When paused, the time remaining until the
   * next browse check is stored.
   */
  public void pause() {
    if (firstRefreshTask != null) {
      firstRefreshTask.cancel();
    }

    // Saves the browse check's remaining time and cancels it before the held offer is dropped.
    scheduleRefresh();

    synchronized (lock) {
      offer = null;
    }
  }

  /**
   * Store until the next refresh request the period until the next refresh.
   */
  private synchronized void scheduleRefresh() {
    if (refreshTask != null) {
      // Read before cancel so the remaining time reflects the live schedule; a next run at now
      // plus 30000 ms stores 30000, and a non-positive next run time stores the first refresh
      // delay.
      long nextTick = refreshTask.getNextRunTime();
      int remaining = nextTick > 0
          ? (int) (nextTick - Config.getInstance().getClock().currentTimeMillis())
          : ClientParameters.getOfferParameters().getFirstRefreshDelay();
      refreshTask.cancel();

      // Store the delay until the next refresh to restore later.
      FriendPrefs.setIntPrefAsync(
          "OFFER_CONTENT_HINT_FIRST_REFRESH_PERIOD_PREFERENCE", remaining, null);
    }
  }

  /**
   * Restarts the periodic refresh task.
   */
  public void start() {
    if (firstRefreshTask != null) {
      firstRefreshTask.cancel();

      // A non-positive period leaves the task's current delay unchanged.
      if (refreshPeriod > 0) {
        firstRefreshTask.setDelay(refreshPeriod);
      }

      firstRefreshTask.start();
    }
  }

  /**
   * Whether the user is eligible to receive offers.
   */
  boolean isEligible() {
    if (AppConfig.getInstance().isOffersEnabled()) {
      // Eligible only when offers are enabled, the search panel is in state 1, no search,
      // directions or overlay layer is shown, and the map is zoomed in to at least the minimum
      // count.
      if (wizardHost.getPanels().getSearchPanel().getState() == 1) {
        if (offerCache.getSearchLayer() == null
            && offerCache.getDirectionsLayer() == null
            && offerCache.getOverlayLayer() == null) {
          int minCount = ClientParameters.getOfferParameters().getMinimumCount();
          if (locationSource.getZoom().getLevel() >= minCount) {
            return true;
          }
        }
      }
    }
    return false;
  }

  boolean isRefreshNeeded(GeoPoint location) {
    // Don't refresh if user not eligible for offers.
    if (isEligible()) {
      // Don't refresh if user hasn't moved far enough.
      long distanceLimit = ClientParameters.getOfferParameters().getRefreshDistance();
      // With no previous request this always refreshes; otherwise a limit of 100 needs a squared
      // distance of at least 10000.
      return lastLocation == null ||
          lastLocation.distanceSquared(location) >= distanceLimit * distanceLimit;
    }
    return false;
  }

  /**
   * Common code for requesting an offer from the server.
   */
  void requestOffer(GeoPoint location, String trigger) {
    // Recorded before requesting so the next distance check measures from this point.
    lastLocation = location;

    if (firstRefreshTask != null) {
      firstRefreshTask.cancel();
    }
    showOffer(true, trigger);
  }

  /**
   * Reschedules the browse check task.
   */
  final synchronized void rescheduleRefresh(int phase) {
    if (refreshTask != null) {
      refreshTask.cancel();

      // A non-positive period or phase keeps the task's existing value; this shares its monitor
      // with scheduleRefresh, so saving and rescheduling don't interleave.
      int period = ClientParameters.getOfferParameters().getFirstRefreshDelay();
      if (period > 0) {
        refreshTask.setPeriod(period);
      }

      if (phase > 0) {
        refreshTask.setDelay(phase);
      }

      refreshTask.start();
    }
  }

  /**
   * Show either an offer or a browse request.
   */
  public void showOffer(boolean isOffer, String trigger) {
    // Logged as ub: f on the geocoded offer path, t on the browse path.
    String urlBrowse = "f";
    SearchResult result = null;
    String name = null;

    if (isOffer) {
      // The geocoded request goes into search history and is logged as event 2; it is sent and
      // held as the offer, which the next browse shows.
      result = createOffer(true);
      setOffer(result);
      AppSettings.getInstance().addRequest(result);
      name = PlaceText.getOtherName(result);
      SearchHistoryProvider.addSuggestion(TextFormatter.getContext(), result.getQuery(), name,
          result.getRequestLocation());
      UserEventReporter.logEventWithDetail(2,
          result.getRequestLocation().toString(),
          UserEventReporter.joinFields(
              new String[] {
              "q=" + result.getQuery(),
              "t=" + result.getSearchType(),
              "s=" + result.getSource(),
              "c="
              }));
    } else {
      synchronized (lock) {
        urlBrowse = "t";
        if (offer != null) {
          name = PlaceText.getOtherName(offer);

          // Drop the offer if the user opens search.
          SearchLayer layer = offerCache.createSearchLayer(offer);
          wizardHost.setActiveLayer(layer, "");
          offer.setSuppressed(true);
          offerCache.addLayer(layer);
          layer.setState((byte) 3);
          // The offers show as their list over the map, in place of the screen that waited.
          wizardHost.getPanels().getPrivacyPanel().closeWizard();
          layer.handleAction(700, -1, null);
          offer = null;
          wizardHost.getPanels().getErrorPanel().clear();
        } else {
          // With no held offer, the active layer is cleared and a new browse request is shown;
          // OfferListener reports its failures.
          wizardHost.setActiveLayer((DetailsLayer) null, "");

          // Otherwise provide the offer result.
          result = createOffer(false);
          name = PlaceText.getOtherName(result);
          AppSettings.getInstance().addRequest(result);
        }
      }
    }

    UserEventReporter.logEventWithDetail(88,
        "s",
        UserEventReporter.joinFields(
            new String[] {
            "t=" + trigger,
            "ub=" + urlBrowse,
            name == null ? null : "u=" + name
            }));
  }

  /**
   * If the user foregrounds us while the status panel is shown, clear it and
   * refresh.
   */
  public void onResume() {
    if (wizardHost.getPanels().hasErrorPanelOpen()) {
      wizardHost.getPanels().getErrorPanel().clear();
      wizardHost.refreshIfVisible();
    }
    resetIfNoOffer();
  }

  /**
   * Finishes the navigation panel when the search panel has no state.
   */
  final void resetIfNoOffer() {
    // State -1 finishes the navigation panel; any other state leaves it open.
    if (wizardHost.getPanels().getSearchPanel().getState() == -1) {
      wizardHost.finishNavPanel();
    }
  }

  /**
   * Constructs a map search request for the user's current location.
   */
  protected SearchResult createOffer(boolean withGeocode) {
    Hashtable<Integer, WizardRequest> requests = new Hashtable<Integer, WizardRequest>();
    requests.put(5, new WizardRequest(5, "", null));
    RequestBuilder requestBuilder = new RequestBuilder()
        .setFormat(locationSource.getCenter())
        .setZoom(locationSource.getVisibleWidth())
        .setMaxZoom(locationSource.getVisibleBottom())
        .setPageSize(2)
        .setOffset(0)
        .setStateRequestKey("*")
        .setRequestHeaders(requests);

    if (withGeocode) {
      // Geocoded requests set flag H and version 28 with no callback; the other kind uses version
      // 27 and OfferListener.
      requestBuilder.setFlagH(true);
      requestBuilder.setProductLevel("28");
    } else {
      requestBuilder.setProductLevel("27");
    }
    if (!withGeocode) {
      requestBuilder.setCallback(new OfferListener(this));
    }

    Request request = requestBuilder.build();
    return new SearchResult(request, locationSource);
  }

  /**
   * Sets the pending offer result.
   */
  public void setOffer(SearchResult result) {
    synchronized (lock) {
      this.offer = result;
    }
  }

  /**
   * Show an expansion with a call to action to manually request an offer.
   */
  public void showOfferDialog(int state) {
    long startTime = Config.getInstance().getClock().currentTimeMillis();
    // The start time is taken first so TimingListener measures from here; nothing is shown for
    // states at or below the default.
    if (state > LayerItem.defaultState
        && ClientParameters.getInstance().isOffersFeatureSwitcherEnabled()) {
      String title = getOfferTitle(state);
      viewManager.getExpansionController().showExpansion(state,
          title, 2131755193,
          2131034132,
          2131034133,
          4000,
          0,
          new DismissListener(this),
          new TimingListener(this, startTime),
          88);
    }
  }

  /**
   * Get the title, if available, for the offer.
   */
  private static String getOfferTitle(int state) {
    // State 1 uses string 835, other states above the default use 834, and the rest get null.
    return state > LayerItem.defaultState
        ? state == 1
           ? StringResources.getString(835)
           : StringResources.getString(834)
           : null;
  }
}
