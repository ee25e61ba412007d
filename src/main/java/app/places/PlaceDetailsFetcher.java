/*
 * Queues background detail requests for items of the work, star, favorite and home stores, plus
 * the parking store when preferBackground is set. FetchCheckTask runs runCheck, which queues at
 * most MAX_PENDING ids. Each response reaches onResponse and is handed to FetchDetailsTask. That
 * task frees the pending slot, applies the details via tryFetch and calls requestCheck. pendingIds
 * and the lock-guarded checkPending and firstCheck flags are shared with both tasks. fetchedIds
 * keeps an id from being requested again once its update was not applied.
 */
package app.places;

import com.google.common.collect.Sets;
import com.google.googlenav.ExecutorProvider;
import com.google.googlenav.PlaceLinkRequest;
import com.google.googlenav.ResponseListener;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.util.DebugLog;
import com.google.googlenav.ui.LocationTracker;
import log.UserEventReporter;
import settings.AppSettings;
import util.StringUtil;

import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Fetches place details in the background for the places in the local stores.
 */
public class PlaceDetailsFetcher implements StateEvent, ResponseListener {

  /**
   * Cap on outstanding detail requests across all stores.
   */
  private static final int MAX_PENDING = 3;

  /**
   * Guarded by synchronizing on the set itself, both here and in FetchCheckTask and
   * FetchDetailsTask.
   */
  final Set pendingIds = Sets.newHashSet();
  /**
   * checkPending and firstCheck are read and written only while holding lock.
   */
  boolean checkPending = false;
  boolean firstCheck = true;
  final Object lock = new Object();
  private boolean preferBackground = false;

  private final Set fetchedIds = Collections.synchronizedSet(Sets.newHashSet());
  private final AppSettings settings;
  private final LocationTracker placeContext;
  private final PlaceDetailsCache listener;

  public PlaceDetailsFetcher(AppSettings settings, LocationTracker placeContext,
      PlaceDetailsCache listener) {
    this.settings = settings;
    this.placeContext = placeContext;
    this.listener = listener;
  }

  /**
   * Walks the ids in order, skipping ids already fetched, items that are missing or deleted, and
   * ids already pending. The whole walk stops once three requests are pending, and the rest wait
   * for a later check. Checking the count and adding the id happen in one synchronized block.
   */
  private void fetchDetailsIfNecessary(ItemStore store, List list) {
    DebugLog.logMessage("BackgroundPlaceDetailsFetcher.fetchDetailsIfNecessary");

    for (Object aList : list) {
      final String id = (String) aList;
      if (fetchedIds.contains(id)) {
        continue;
      }
      PlaceItem item = store.getItem(id);
      if (item == null || store.isDeleted(id)) {
        continue;
      }
      synchronized (pendingIds) {
        if (pendingIds.size() >= MAX_PENDING) {
          break;
        }
        if (!pendingIds.add(id)) {
          continue;
        }
      }
      PlaceLinkRequest request = new PlaceLinkRequest(this, id);
      settings.addRequest(request);
    }

    DebugLog.logWarning("BackgroundPlaceDetailsFetcher.fetchDetailsIfNecessary");
  }

  /**
   * Fetch entries which require updating.
   * @return the total number of items available
   */
  final int runCheck() {
    // The fifth slot is null unless preferBackground is set, and null slots are skipped. The count
    // covers every listed item whether or not it is queued: 4 work and 2 star items give 6, even
    // if only 3 are requested.
    SyncHost[] storeList = {
        MyPlacesContext.getInstance().getWorkStore(),
        MyPlacesContext.getInstance().getStarStore(),
        MyPlacesContext.getInstance().getFavoriteStore(),
        MyPlacesContext.getInstance().getHomeStore(),
        preferBackground ? MyPlacesContext.getInstance().getParkingStore() : null
    };

    int k = 0;
    for (int j = 0; j < storeList.length; j++) {
      if (storeList[j] != null) {
        List list = storeList[j].getStore().getAllItems();

        fetchDetailsIfNecessary(storeList[j].getStore(), list);
        k += list.size();
      }
    }
    return k;
  }

  /**
   * Schedules one FetchCheckTask, which does nothing unless requestCheck was called before it
   * runs.
   */
  public void start() {
    FetchCheckTask task = new FetchCheckTask(this, ExecutorProvider.getExecutor());
    task.start();
  }

  public void requestCheck() {
    synchronized (lock) {
      checkPending = true;
    }
  }

  /**
   * Update a place with details.
   */
  final boolean tryFetch(SyncHost host, String id, ProtoBuf details) {
    // Returns true whenever the store has the item, whether or not applyUpdate accepted the
    // details, so FetchDetailsTask stops at the first store holding the id. When applyUpdate
    // returns false, the id is recorded so it is not requested again. Any star details for it are
    // saved again as a disabled copy.
    ItemStore store = host.getStore();
    PlaceItem item = store.getItem(id);
    boolean success = false;

    if (item != null) {
      if (!host.applyUpdate(id, details)) {
        fetchedIds.add(id);
        UserEventReporter.logMessage("BPDF2", id);

        PlaceStarDetails star = store.getEntry(id);
        if (star != null) {
          star = new PlaceStarDetails(star.toProto());
          star.setEnabled(false);
          store.putEntry(star);
        }
      }
      success = true;
    }
    return success;
  }

  /**
   * When set, the parking store is checked as well.
   */
  public void setPreferBackground(boolean preferBackground) {
    // Turning it on requests a check so parking items are picked up on the next run.
    this.preferBackground = preferBackground;

    if (preferBackground) {
      requestCheck();
    }
  }

  @Override
  public void onResponse(String id, ProtoBuf details) {
    // Responses are handled on the executor, not on the calling thread.
    new FetchDetailsTask(this, ExecutorProvider.getExecutor(), id, details).start();
  }

  @Override
  public void deleteItem(String id) {
    // For a non-empty id, cached details are dropped when no store has the item any more. No check
    // is requested when some store reports the id deleted. An empty id always requests a check.
    if (!StringUtil.isEmpty(id)) {
      MyPlacesContext context = MyPlacesContext.getInstance();
      if (listener != null && context.findPlace(id) == null) {
        listener.removeDetails(id);
      }
      if (context.hasPlace(id)) {
        return;
      }
    }
    requestCheck();
  }
}
