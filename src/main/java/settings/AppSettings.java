package settings;

import java.util.ArrayList;
import java.util.Locale;
import java.util.List;

/**
 * Stands in for the dispatcher of server requests, the client's link to the server. No server is
 * reached here: requests are kept in the queue while the dispatcher runs, none is answered, and
 * no listener hears of a response. What the dispatcher reports about the session (cookie, tile
 * counts, last error, retry) is kept for real.
 */
public class AppSettings {

  private static AppSettings instance;

  private static LocationController locationController;

  private final List<Object> pending = new ArrayList<Object>();
  private final List<Object> listeners = new ArrayList<Object>();
  private final long cookie = System.currentTimeMillis();

  private boolean initialized;
  private boolean running;
  private boolean networksDisabled;
  private boolean retry;
  private Throwable lastError;
  private int sessionTileHits;
  private int sessionTileMisses;
  private String serviceName;
  private String lastAccountName;
  private int[] labIds = new int[0];
  private int batchDepth;
  private final List<String> used = new ArrayList<String>();

  /**
   * The new dispatcher becomes the instance.
   */
  public AppSettings() {
    instance = this;
  }

  public static AppSettings getInstance() {
    return instance;
  }

  public static void clearInstance() {
    instance = null;
  }

  /**
   * The location controller, created on first use.
   */
  public static synchronized LocationController load() {
    if (locationController == null) {
      locationController = new LocationController();
    }
    return locationController;
  }

  public static LocationController getLocationController() {
    return load();
  }

  public synchronized void initialize() {
    initialized = true;
    notifyAll();
  }

  public synchronized boolean isInitializing() {
    return !initialized;
  }

  public synchronized void waitForInitialization() {
    while (!initialized) {
      try {
        wait();
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        return;
      }
    }
  }

  public synchronized void start() {
    running = true;
    initialize();
  }

  /**
   * Stops the dispatcher; requests still queued are dropped.
   */
  public synchronized void stop() {
    running = false;
    pending.clear();
  }

  /**
   * Queues the request. While networks are disabled the request fails at once: the failure is
   * kept as the last error, and a retry is asked for.
   */
  public synchronized void addRequest(Object request) {
    if (networksDisabled) {
      lastError = new IllegalStateException("networks disabled: " + request);
      retry = true;
      return;
    }
    pending.add(request);
  }

  /**
   * Drops the queued request, or every queued one when request is null. The queue here keeps no
   * request kinds, so the kind selects nothing.
   */
  public synchronized void cancelRequest(int kind, Object request) {
    if (request == null) {
      pending.clear();
    } else {
      pending.remove(request);
    }
  }

  /**
   * Sends what is queued. There is no server, so the queue only empties.
   */
  public synchronized void flush() {
    if (running) {
      pending.clear();
    }
  }

  /**
   * Holds back sending until the matching {@link #endBatch}, so the requests added meanwhile go
   * out together.
   */
  public synchronized void beginBatch() {
    batchDepth++;
  }

  /**
   * Ends a batch; the outermost one sends what is queued.
   */
  public synchronized void endBatch() {
    if (--batchDepth == 0) {
      flush();
    }
  }

  public synchronized void addListener(Object listener) {
    listeners.add(listener);
  }

  public synchronized void removeListener(Object listener) {
    listeners.remove(listener);
  }

  public synchronized void setNetworksDisabled(boolean disabled) {
    networksDisabled = disabled;
  }

  public synchronized boolean isOffline() {
    return networksDisabled;
  }

  public synchronized boolean needsRetry() {
    return retry;
  }

  public synchronized void clearRetry() {
    retry = false;
  }

  public synchronized Throwable getLastError() {
    return lastError;
  }

  public long getCookie() {
    return cookie;
  }

  /** The session's cookie, the session id sent with statistics. */
  public String getSession() {
    return Long.toHexString(cookie);
  }

  public String getPlatform() {
    return "android " + android.os.Build.VERSION.RELEASE;
  }

  public String getLocale() {
    return Locale.getDefault().toString();
  }

  public String getRegion() {
    return Locale.getDefault().getCountry();
  }

  public synchronized int getSessionTileHits() {
    return sessionTileHits;
  }

  public synchronized int getSessionTileMisses() {
    return sessionTileMisses;
  }

  /**
   * The state of the dispatcher, as the about screen shows it.
   */
  public synchronized String getSettingsSummary() {
    return "service=" + serviceName + " running=" + running + " pending=" + pending.size()
        + " offline=" + networksDisabled + " labs=" + labIds.length + " used=" + used;
  }

  /** Records that a feature was used in this session. */
  public synchronized void markUsed(String feature) {
    if (!used.contains(feature)) {
      used.add(feature);
    }
  }

  public synchronized void setServiceName(String name) {
    serviceName = name;
  }

  public synchronized void setLastAccountName(String name) {
    lastAccountName = name;
  }

  public synchronized void setLabIds(int[] ids) {
    labIds = ids;
  }
}
