package com.google.googlenav.prefetch.android;

import android.app.Service;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;
import android.util.Pair;

import com.google.android.maps.dalrorio.vector.Material;
import com.google.googlenav.android.AnimationDelegate;
import com.google.googlenav.common.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.prefetch.LightPrefetchTask;
import app.prefetch.PrefetchTask;
import app.prefetch.ProgressListener;
import app.prefetch.Stoppable;
import geo.GeoPoint;
import geo.ZoomLevel;
import indoor.tiles.BaseTileStore;
import indoor.tiles.TileListener;
import indoor.tiles.TileStore;
import indoor.tiles.TileStoreRegistry;
import log.UserEventReporter;
import map.MapHost;
import prefetch.PrefetchInfo;
import tiles.RequestPriority;

/**
 * Service that prefetches map tiles in the background. All work runs on the service's own
 * thread through a PrefetchHandler; the public methods only post messages to it. Subclasses
 * supply the set-up, the shut-down and the alarm that wakes the service.
 *
 * Messages: 0 start, 1 cancel all, 2 pause, 3 handle a PrefetchRequest, 4 resume, 5 register a
 * job and listener, 6 stop the service, 7 stop it 10 s later, 8 unregister, 9 a task stopped.
 */
public abstract class BasePrefetcherService extends Service {
  /** Tiles a throttled job hands out before its budget is reset for the next batch. */
  static final int BATCH_SIZE = 20;

  /** Two-second polls a prefetch task makes for a wifi connection before giving up. */
  public static final int MAX_WAIT_COUNT = 30;

  /** Event type under which prefetch events are logged. */
  private static final int PREFETCH_EVENT = 96;

  /** The created service, or null; the static requests reach it through this. */
  private static volatile BasePrefetcherService instance;

  PrefetchHandler handler;
  volatile PrefetchState state = PrefetchState.FINISHED;

  private HandlerThread thread;
  private final PrefetchBinder binder = new PrefetchBinder(this);

  /** Registered job to the throttled job that runs it. Touched only on the service thread. */
  private final Map jobs = new HashMap();

  private volatile boolean paused;
  private volatile long lastUpdateTime;
  private final StringBuffer details = new StringBuffer();

  /** Sets up what the service needs; runs once, when it is created. */
  protected abstract void initialize();

  /** Tears down what initialize set up; runs on a background thread when the service ends. */
  protected abstract void shutdown();

  protected abstract void scheduleAlarm();

  protected abstract void cancelAlarm();

  @Override
  public void onCreate() {
    super.onCreate();
    thread = new HandlerThread("PrefetcherService");
    thread.start();
    handler = new PrefetchHandler(this, thread.getLooper());
    initialize();
    instance = this;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // Started by the alarm or by a request: begin a prefetch run.
    handler.sendEmptyMessage(0);
    return START_NOT_STICKY;
  }

  @Override
  public IBinder onBind(Intent intent) {
    return binder;
  }

  @Override
  public void onDestroy() {
    instance = null;
    handler.removeCallbacksAndMessages(null);
    thread.quit();
    new ShutdownTask(this).execute();
    super.onDestroy();
  }

  /**
   * Asks the running service to start prefetching; does nothing while no service is created.
   */
  public static void startPrefetch(StopReason reason) {
    post(0, reason);
  }

  /**
   * Asks the running service to prefetch again, as when the stored tiles may be stale.
   */
  public static void requestPrefetch(StopReason reason) {
    post(0, reason);
  }

  /**
   * Asks the running service to stop every task and job.
   */
  public static void cancelPrefetch(StopReason reason) {
    post(1, reason);
  }

  private static void post(int what, StopReason reason) {
    BasePrefetcherService service = instance;
    if (service != null) {
      service.logEvent(PrefetchType.FORCE, "r", reason.name());
      service.handler.sendEmptyMessage(what);
    }
  }

  /** The number of tiles a throttled job hands out per batch. */
  static int getBudget() {
    return BATCH_SIZE;
  }

  static void sendDelayed(BasePrefetcherService service, int what, Object obj, long delay) {
    service.handler.sendMessageDelayed(service.handler.obtainMessage(what, obj), delay);
  }

  /**
   * Requests the next tiles of the request's job. A stopped task ends the request; a job with no
   * tiles left reports success. TileLoadListener posts the request back once the tiles are in.
   */
  static void handleRequest(BasePrefetcherService service, PrefetchRequest request) {
    if (request.task.isStopped()) {
      service.endRequest(request, false);
      return;
    }
    if (service.paused) {
      // Resumed by message 4.
      sendDelayed(service, 3, request, 1000L);
      return;
    }
    List tiles = new ArrayList();
    for (int i = 0; i < getBudget(); i++) {
      MapHost tile = request.job.next();
      if (tile == null) {
        break;
      }
      if (!request.job.isCached(tile)) {
        tiles.add(tile);
      }
    }
    if (tiles.isEmpty() && request.job.pendingCount() == 0) {
      service.endRequest(request, true);
      return;
    }
    if (tiles.isEmpty()) {
      // Every tile of this batch was cached already.
      sendDelayed(service, 3, request, 0L);
      return;
    }
    TileLoadListener listener = new TileLoadListener(service, tiles.size(), request);
    TileStore store = TileStoreRegistry.get(Material.VECTOR);
    for (Iterator it = tiles.iterator(); it.hasNext();) {
      store.requestTile((MapHost) it.next(), listener);
    }
  }

  /**
   * Stops a job's handle handed over by addTask, if it still runs, and drops the job; the
   * service finishes when no job is left.
   */
  static void handleStopped(BasePrefetcherService service, Stoppable task) {
    if (!task.isStopped()) {
      task.stop();
    }
    service.jobs.values().remove(task);
    if (service.jobs.isEmpty()) {
      service.finish();
    }
  }

  private void endRequest(PrefetchRequest request, boolean succeeded) {
    logEvent(request.getReason().getPrefetchInfo(), succeeded ? "s" : "c",
        "t=" + request.getTotal() + "|r=" + request.getRemaining() + "|d="
            + (Config.getInstance().getClock().currentTimeMillis() - request.getStartTime()));
    if (request.getCallback() != null) {
      if (succeeded) {
        request.getCallback().onSucceeded();
      } else {
        request.getCallback().onFailed();
      }
    }
    if (succeeded) {
      lastUpdateTime = Config.getInstance().getClock().currentTimeMillis();
    }
    if (jobs.isEmpty()) {
      finish();
    }
  }

  /**
   * Starts a run and keeps the alarm that wakes the service scheduled. The run fetches the tiles
   * around the places that prefetching is asked to cover, the prefetch reporter's events (the
   * areas of prefetch requests, the user's locations), when the session and the network allow.
   */
  protected void start() {
    cancelStop();
    state = PrefetchState.PREFETCHING;
    paused = false;
    scheduleAlarm();
    List centers = new ArrayList();
    ZoomLevel zoom = ZoomLevel.of(CENTER_ZOOM);
    for (Iterator it = PrefetchSettingsFactory.getTaskReporter().getEvents().iterator();
        it.hasNext();) {
      GeoPoint center = (GeoPoint) ((Object[]) it.next())[0];
      centers.add(new MapHost(CENTER_ZOOM, center.getX(zoom) / 256, center.getY(zoom) / 256));
    }
    PrefetchTask task = new LightPrefetchTask(new AnimationDelegate(),
        (BaseTileStore) TileStoreRegistry.get(Material.VECTOR), null, this, PrefetchType.FORCE,
        null);
    if (!centers.isEmpty() && task.canStart()) {
      // The areas are taken: a later run fetches only those reported after this one.
      PrefetchSettingsFactory.getTaskReporter().clear();
      PrefetchJob job = new TilePrefetchQueue(centers);
      handler.sendMessage(handler.obtainMessage(3, new PrefetchRequest(this, job,
          job.pendingCount(), task, null, Config.getInstance().getClock().currentTimeMillis())));
    }
  }

  /** The zoom level of the center tiles: the finest that TilePrefetchQueue fetches. */
  private static final int CENTER_ZOOM = 14;

  void cancelAll() {
    Object[] throttled = jobs.values().toArray();
    jobs.clear();
    for (int i = 0; i < throttled.length; i++) {
      ((Stoppable) throttled[i]).stop();
    }
    cleanup();
  }

  void pause() {
    paused = true;
    state = PrefetchState.SUSPENDED;
  }

  void resume() {
    paused = false;
    state = PrefetchState.PREFETCHING;
  }

  /**
   * Starts loading the tiles of a registered job, reporting to listener. Registering a job
   * again first stops its earlier run.
   */
  void handleRegister(PrefetchJob job, ProgressListener listener) {
    cancelStop();
    Stoppable earlier = (Stoppable) jobs.remove(job);
    if (earlier != null) {
      earlier.stop();
    }
    ProgressListener forwarding = new ForwardingCallback(this, listener, PrefetchState.FINISHED);
    ThrottledJob throttled = new ThrottledJob(job, new CancellableHandle(this, forwarding));
    jobs.put(job, throttled);
    state = PrefetchState.PREFETCHING;
    // The handle goes to the listener, which cancels the run by handing it back to addTask.
    forwarding.onTaskDone(throttled);
    forwarding.onStarted();
    int total = job.totalCount();
    requestTiles(throttled, RequestPriority.PREFETCH_OFFLINE_MAP,
        new TileCompletionCallback(this, job.pendingCount(), throttled, forwarding, total));
  }

  /**
   * A registered job's run has loaded its tiles: it leaves jobs, so registering the job again
   * does not stop it.
   */
  void ended(Stoppable run) {
    handler.post(() -> jobs.values().remove(run));
  }

  /**
   * Stops the run of a registered job; its listener hears onFailed.
   */
  void handleUnregister(PrefetchJob job, ProgressListener listener) {
    Stoppable throttled = (Stoppable) jobs.remove(job);
    if (throttled != null) {
      state = PrefetchState.REMOVING;
      throttled.stop();
    }
  }

  /**
   * Requests every tile the job hands out until it returns null; a throttled job stops at its
   * budget. Cached tiles are skipped and reported as loaded.
   */
  void requestTiles(PrefetchJob job, RequestPriority priority, TileListener listener) {
    TileStore store = TileStoreRegistry.get(Material.VECTOR);
    for (MapHost tile = job.next(); tile != null; tile = job.next()) {
      if (job.isCached(tile)) {
        listener.onTileLoaded(tile, 0, null);
      } else {
        store.requestTile(tile, listener);
      }
    }
  }

  /** Called when a task stops: nothing of it is left running. */
  void cleanup() {
    state = PrefetchState.FINISHED;
  }

  /** Logs a prefetch event of the given type with an action code and a detail string. */
  void logEvent(PrefetchType type, String action, String detail) {
    String entry = type.getCode() + action + "|" + detail;
    synchronized (details) {
      details.append(entry).append('\n');
    }
    UserEventReporter.logEventWithDetail(PREFETCH_EVENT, action, type.getCode() + "|" + detail);
  }

  /** Reports why a task of the given type did not run. */
  public void report(PrefetchType type, String code, String detail) {
    logEvent(type, code, detail);
  }

  /** True when reported events are recorded, which needs a Config for their time. */
  public boolean isReportingEnabled() {
    return Config.getInstance() != null;
  }

  /** True while a registered job is loading tiles. */
  public boolean isBusy() {
    return !jobs.isEmpty();
  }

  /** Ends the run; the service stops itself 10 s later unless new work arrives. */
  public void finish() {
    state = PrefetchState.FINISHED;
    handler.sendEmptyMessage(7);
  }

  /** Drops a stop that finish or release asked for, as there is work again. */
  private void cancelStop() {
    handler.removeMessages(6);
    handler.removeMessages(7);
  }

  /** Stops every task and job, then the service. */
  public void stop() {
    handler.sendEmptyMessage(1);
    handler.sendEmptyMessage(6);
  }

  public void registerListener(PrefetchJob job, ProgressListener listener) {
    handler.sendMessage(handler.obtainMessage(5, Pair.create(job, listener)));
  }

  public void unregisterListener(PrefetchJob job, ProgressListener listener) {
    handler.sendMessage(handler.obtainMessage(8, Pair.create(job, listener)));
  }

  /**
   * Hands a task's handle to the service, which stops it on its own thread and drops it.
   */
  public void addTask(Stoppable task) {
    handler.sendMessage(handler.obtainMessage(9, task));
  }

  public PrefetchInfo getInfo() {
    String text;
    synchronized (details) {
      text = "state=" + state + '\n' + details;
    }
    return new PrefetchInfo(lastUpdateTime, text);
  }

  /** The caller no longer needs the service; it stops once idle. */
  public void release() {
    handler.sendEmptyMessage(7);
  }
}
