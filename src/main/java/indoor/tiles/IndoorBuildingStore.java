package indoor.tiles;

import android.os.Handler;
import android.os.Looper;

import com.google.android.maps.dalrorio.vector.FeatureFlags;
import com.google.common.collect.Maps;
import com.google.googlenav.common.BuildInfo;
import com.google.googlenav.common.Clock;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import util.Logger;

import java.io.File;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * Dispatch and cache the loading of indoor data.
 */
public class IndoorBuildingStore extends app.core.CrashReportingThread implements request.EventListener {

  /**
   * Only the first initialize call creates the store. Later calls ignore their arguments until
   * release clears this.
   */
  private static IndoorBuildingStore instance = null;
  private final File cacheDir;
  private final LegacyGlWrapper storage;
  private final Map buildings;
  private final Clock timeSource;
  private final settings.AppSettings appSettings;

  private Handler handler;
  private boolean requestPending;
  private boolean ready;

  protected IndoorBuildingStore(settings.AppSettings appSettings, File cacheDir, Locale locale,
      Clock timeSource) {
    super("ibs");
    this.appSettings = appSettings;
    this.timeSource = timeSource;
    this.storage = new LegacyGlWrapper(locale, timeSource);
    this.cacheDir = cacheDir;
    buildings = Maps.newLinkedHashMap();
  }

  public static IndoorBuildingStore initialize(settings.AppSettings appSettings,
      File cacheDir, Locale locale, Clock timeSource) {
    if (instance == null) {
      instance = new IndoorBuildingStore(appSettings, cacheDir, locale, timeSource);
    }
    return instance;
  }

  public static IndoorBuildingStore getInstance() {
    return instance;
  }

  public static void release() {
    if (instance != null) {
      instance.stopThread();
      instance = null;
    }
  }

  public void startThread() {
    start();

    // Need to wait for thread to start so handler is set up
    // before events are enqueued
    try {
      synchronized (this) {
        while (handler == null) {
          wait();
        }
      }
    } catch (InterruptedException e) {
      // Restore interrupted state.
      Thread.currentThread().interrupt();
    }

    // Registered only after the handler exists, because onResponse and onFailure post to it.
    appSettings.addListener(this);
  }

  public void stopThread() {
    // Unregister first so no new messages are posted. Quitting the looper ends Looper.loop in
    // doWork, which lets join return. Storage is closed only after the thread has stopped using
    // it.
    appSettings.removeListener(this);
    Looper loop = handler.getLooper();
    loop.quit();
    try {
      join();
    } catch (InterruptedException ex) {
      // Restore interrupted state.
      Thread.currentThread().interrupt();
    }

    storage.close();

    if (buildings.size() > 0) {
    }
  }

  @Override
  public void doWork() {
    try {
      // A refused priority change is only logged, and the thread keeps running.
      android.os.Process.setThreadPriority(FeatureFlags.getThreadPriority());
    } catch (SecurityException se) {
      Logger.log(getName(), "Could not set thread priority: " + se);
    }

    // The looper must exist before StoreHandler is built, because the handler binds to this
    // thread's looper. Everything posted to it therefore runs on this thread.
    Looper.prepare();
    handler = new StoreHandler(this);
    synchronized (this) {
      // Wakes startThread, which is waiting for the handler.
      notifyAll();
    }

    storage.loadFrom(cacheDir);
    // ready is set only after the cache load, so persist, restore and getCacheSize never run
    // against a half-loaded cache.
    synchronized (this) {
      ready = true;
      notifyAll();
    }

    // Blocks until stopThread quits the looper.
    Looper.loop();
  }

  /**
   * Enqueue a new load request for the given building on the store's
   * own thread.
   */
  public void enqueueRequest(model.EntityType buildingId, BuildingLoadListener listener) {
    // May be called from any thread, but only after startThread has returned; before that the
    // handler is null.
    handler.sendMessage(handler.obtainMessage(StoreHandler.HANDLE_REQUEST,
                                              new PendingRequest(buildingId, listener)));
  }

  public model.Event getValidData(model.EntityType buildingId) {
    model.Event data = storage.peek(buildingId);
    // A not-found marker is reported as null.
    return (storage.isNotFound(data)) ? null : data;
  }

  public boolean isStale(model.EntityType buildingId) {
    model.Event data = storage.peek(buildingId);
    // True when the peeked entry is a not-found marker.
    return storage.isNotFound(data);
  }

  public model.OrientationEvent getBuildingDetails(model.EntityType buildingId) {
    model.Event data = getValidData(buildingId);
    return data == null ? null : data.getLevelFor(buildingId);
  }

  /**
   * Process an incoming load request. First try to find it in the cache
   * and notify the requestor immediately in case of a hit. If the data
   * is missing or expired, enqueue the request with a time delay (so more
   * requests might come in and can be batched), unless it has already been
   * included in a server request sent to the application manager.
   * This routine has to be executed on the store's own thread.
   */
  void handleRequest(PendingRequest pendingRequest) {
    checkThread();
    model.EntityType buildingId = pendingRequest.buildingId;
    BuildingLoadListener listener = pendingRequest.listener;
    model.Event data = storage.fetch(buildingId);
    // Cached data, including a not-found marker, answers the listener at once. If it has expired,
    // a reload is still scheduled, so the same listener is notified again when the response
    // arrives.
    if (data != null) {
      if (listener != null) {
        if (storage.isNotFound(data)) {
          listener.onBuildingLoaded(buildingId, BuildingLoadRequest.NOT_FOUND, null);
        } else {
          listener.onBuildingLoaded(buildingId, BuildingLoadRequest.GOOD_DATA, data);
        }
      }
      if (!data.isExpired(timeSource)) {
        return;
      }
    }

    // There is one request per building. Later listeners join the existing request, even if it has
    // already been sent.
    BuildingLoadRequest request = (BuildingLoadRequest) buildings.get(buildingId);
    if (request == null) {
      request = new BuildingLoadRequest(buildingId);
      buildings.put(buildingId, request);
    }

    if (listener != null) {
      request.addListener(listener);
    }

    // At most one flush message is outstanding, so requests arriving within the 50 ms window share
    // one batch.
    if (!request.isComplete() && !requestPending) {
      // Enqueue this request for later dispatch.
      handler.sendEmptyMessageDelayed(StoreHandler.FLUSH_REQUESTS, 50);
      requestPending = true;
    }
  }

  /**
   * Request data for all building IDs enqueued using the <code>enqueueRequest</code>
   * method that have not been dispatched yet. Requests are handed to the application
   * manager as one batch. Responses will be dispatched once they are sent back from
   * the server.
   * This routine has to be executed on the store's own thread.
   */
  final void flushPending() {
    checkThread();
    // Cleared first, so requests arriving after this point schedule a new flush.
    requestPending = false;
    appSettings.beginBatch();
    try {
      for (Iterator iter = buildings.values().iterator(); iter.hasNext();) {
        BuildingLoadRequest r = (BuildingLoadRequest) iter.next();
        if (!r.isComplete()) {
          appSettings.addRequest(r);
          // Marked so that later flushes skip it while its response is outstanding.
          r.markComplete();
        }
      }
    } finally {
      appSettings.endBatch();
    }
  }

  /**
   * Process a server response for a building load request and store the
   * information in the cache. Attached listeners are notified by invoking
   * their <code>onBuildingLoaded</code> method.
   * This routine has to be executed on the store's own thread.
   */
  void handleResponse(BuildingLoadRequest bev) {
    checkThread();
    // Removing the entry lets the next request for this building start a fresh load. Notification
    // uses the listeners of bev itself.
    BuildingLoadRequest r = (BuildingLoadRequest) buildings.remove(bev.getBuildingId());
    if (r == null) {
    }

    model.Event data = null;
    if (bev.isNotFound()) {
      // Recording the miss lets handleRequest answer NOT_FOUND from storage without another server
      // call.
      storage.markNotFound(bev.getBuildingId());
    } else {
      ProtoBuf payload = bev.getPayload();
      if (payload != null) {
        data = storage.store(bev.getBuildingId(), payload);
      }
    }
    // data stays null when the payload is absent, and notifyListeners turns that into STALE_DATA.
    bev.notifyListeners(data);
  }

  /**
   * Process a failed building load request. Attached listeners are notified
   * through <code>onBuildingLoaded</code> without data.
   * This routine has to be executed on the store's own thread.
   */
  void handleFailure(BuildingLoadRequest bev) {
    checkThread();
    BuildingLoadRequest r = (BuildingLoadRequest) buildings.remove(bev.getBuildingId());
    if (r == null) {
    }

    // Status still comes from whatever response was read; with none, listeners get STALE_DATA.
    bev.notifyListeners((model.Event) null);
  }

  @Override
  public void onRequestCompleted(protocol.ProtocolRequest resp) {
    // 118 matches BuildingLoadRequest.getType. StoreHandler casts the posted object on that
    // assumption.
    if (resp.getRequestType() == 118) {
      handler.sendMessage(handler.obtainMessage(StoreHandler.HANDLE_RESPONSE, resp));
    }
  }

  /**
   * Ignored; pending requests are flushed after a fixed delay.
   */
  @Override
  public void onIdle() {}

  @Override
  public void onRequestFailed(protocol.ProtocolRequest resp) {
    if (resp.getRequestType() == 118) {
      handler.sendMessage(handler.obtainMessage(StoreHandler.HANDLE_FAILURE, resp));
    }
  }

  @Override
  public void onStatusChanged(int status, boolean isRejected, String description) {}

  /**
   * On interrupt this returns with the flag restored, possibly before ready is set.
   */
  private void awaitReady() {
    try {
      synchronized (this) {
        while (!ready) {
          wait();
        }
      }
    } catch (InterruptedException e) {
      // Restore interrupted state.
      Thread.currentThread().interrupt();
    }
  }

  public void persist() {
    awaitReady();
    storage.persist();
  }


  public void restore() {
    awaitReady();
    storage.restore();
  }

  /**
   * Return the total size of data for buildings stored in the cache.
   */
  public long getCacheSize() {
    awaitReady();
    return storage.getCacheSize();
  }

  private void checkThread() {
    // The check runs only in debug builds; release builds skip it.
    if (BuildInfo.isDebugBuild() && (Thread.currentThread() != this)) {
      throw new RuntimeException("Operation must be called on IndoorBuildingStore thread");
    }
  }

}
