/*
 * Process-wide coordinator for offline map areas. It keeps completed areas, a queue of areas
 * waiting to download or delete, and at most one current area, moves between integer states, and
 * broadcasts snapshots to OfflineDataListeners. Construction starts LoadStateTask, and getInstance
 * blocks on its latch. As a PrefetchJob it hands the host tiles from pendingTiles, leaving out
 * tiles already cached by a completed area or by one queued for deletion. As a ProgressListener it
 * takes progress, success and failure, advances the queue, and schedules SaveStateTask after most
 * changes.
 */
package app.prefetch2;

import com.google.common.collect.Lists;
import com.google.googlenav.ExecutorProvider;
import com.google.googlenav.StringResources;
import com.google.googlenav.android.AndroidGmmApplicationDelegate;
import com.google.googlenav.clientparam.ClientParameters;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.prefetch.android.PrefetchJob;

import app.prefetch.ProgressListener;
import app.prefetch.PrefetchHost;
import app.prefetch.Stoppable;

import log.UserEventReporter;

import util.StringUtil;

import map.MapHost;

import task.TaskRunner;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;

public class OfflineAreaManager implements ProgressListener, PrefetchJob {

  /**
   * Set once by init; OfflineArea and other classes in the package reach it directly or through
   * getInstance.
   */
  static OfflineAreaManager instance;

  final PrefetchHost host;
  /**
   * Completed areas, newest first because successful downloads are inserted at index 0; guarded by
   * this.
   */
  final List areas;
  private final List listeners;
  /**
   * Areas waiting their turn: status 2 (set by enqueueArea) to download, status 3 (set by
   * removeArea) to delete.
   */
  final ConcurrentLinkedQueue queuedAreas;
  volatile OfflineArea currentArea;
  /**
   * Head tile recorded by onStarted and persisted, so startDownload can resume from it.
   */
  volatile MapHost selectedTile;
  /**
   * Tiles still to be handed out by next, filled by selectTiles.
   */
  private final ConcurrentLinkedQueue pendingTiles;

  /**
   * Values used here: 0 after onFailed, 1 set by beginDownloading, 2 set by beginDeleting, 3 set
   * by onStatus, 4 idle.
   */
  volatile int state;
  private volatile int skippedCount;
  private volatile int lastProgress;
  private volatile Stoppable downloadHandle;

  /**
   * Preference key that LoadStateTask reads and SaveStateTask writes.
   */
  static String storageName = "offlineAreaManagerStorage";
  /**
   * Counted down in LoadStateTask's finally block; getInstance waits on it.
   */
  volatile CountDownLatch loadedLatch;
  long storedVersion;
  /**
   * Largest numeric fileId loaded; nextId pre-increments it.
   */
  volatile int idCounter;

  private OfflineAreaManager(PrefetchHost host) {
    this.storedVersion = 0;
    this.pendingTiles = new ConcurrentLinkedQueue();

    this.host = host;
    this.areas = Lists.newArrayList();
    this.listeners = Lists.newArrayList();
    this.queuedAreas = new ConcurrentLinkedQueue();

    // Loading runs on the executor, and init publishes the instance before it finishes, which is
    // why getInstance waits on the latch.
    loadPersistentState();
  }

  /**
   * Disables offline maps if it is not enabled in the client parameters.
   */
  public static void disableIfNotEnabled() {
    if (!ClientParameters.getInstance().isOfflineMapsEnabled()) {
      new OfflineDisableTask(ExecutorProvider.getExecutor()).start();
    }
  }

  /**
   * Only the first call creates the manager; later calls ignore their host.
   */
  public static synchronized void init(PrefetchHost host) {
    if (instance == null) {
      instance = new OfflineAreaManager(host);
    }
  }

  public static OfflineAreaManager getInstance() {
    // Before init this returns null at once. An interrupt ends the wait early and returns the
    // instance, which may not be loaded yet.
    if (instance == null) {
      return instance;
    }
    try {
      instance.loadedLatch.await();
    } catch (InterruptedException ex) {
    }
    return instance;
  }

  /**
   * Clears every area, returns to idle state 4, then persists and broadcasts the empty snapshot.
   */
  public synchronized void reset() {
    state = 4;
    cancelDownload();
    currentArea = null;
    areas.clear();
    queuedAreas.clear();
    savePersistentState();
    notifyListeners((new OfflineRequest()).setTileKeys(getAreas()).setBounds(currentArea)
        .setExcluded(getQueuedAreas()).setMinLevel(state));
  }

  void savePersistentState() {
    new SaveStateTask(this, ExecutorProvider.getExecutor()).start();
  }

  private void loadPersistentState() {
    loadedLatch = new CountDownLatch(1);
    new LoadStateTask(this, ExecutorProvider.getExecutor()).start();
  }

  public void cancelDownload() {
    if (downloadHandle != null) {
      // The saved handle is passed to host.addTask rather than stopped here.
      host.addTask(downloadHandle);
    }
  }

  public void addListener(OfflineDataListener listener) {
    if (listener != null) {
      synchronized (this.listeners) {
        if (!this.listeners.contains(listener)) {
          this.listeners.add(listener);
        }
      }
      // The new listener receives the current snapshot asynchronously, even if it was already
      // registered.
      new TaskRunner(ExecutorProvider.getExecutor(), new ListenerNotifier(this, listener))
          .start();
    }
  }

  public void removeListener(OfflineDataListener listener) {
    if (listener != null) {
      synchronized (this.listeners) {
        this.listeners.remove(listener);
      }
    }
  }

  /**
   * Returns new arrays so listeners can keep them while the underlying lists change.
   */
  final synchronized OfflineArea[] getAreas() {
    return (OfflineArea[]) this.areas
        .toArray(new OfflineArea[areas.size()]);
  }

  final synchronized OfflineArea[] getQueuedAreas() {
    return (OfflineArea[]) this.queuedAreas
        .toArray(new OfflineArea[queuedAreas.size()]);
  }

  private int countAreas() {
    // An active download handle counts as one area toward enqueueArea's limit of 6.
    return (downloadHandle == null ? 0 : 1) + areas.size() + queuedAreas.size();
  }

  public synchronized int enqueueArea(OfflineArea area) {
    // Removing first keeps a completed area from counting against itself; for example, 6 areas
    // including this one drop to 5, so it is accepted.
    areas.remove(area);
    // Returns 1 when at capacity and 0 on success.
    if (countAreas() >= 6) {
      return 1;
    }

    area.status = 2;
    // Outside idle the area waits in the queue. When idle it becomes current and starts at once,
    // with tiles selected from the first tile.
    if (state != 4) {
      queuedAreas.add(area);
    } else {
      currentArea = area;
      unsupported();
      beginDownloading();
    }
    notifyListeners((new OfflineRequest()).setTileKeys(getAreas()).setBounds(currentArea)
        .setExcluded(getQueuedAreas()).setMinLevel(state));
    savePersistentState();
    return 0;
  }

  public synchronized boolean removeArea(OfflineArea area) {
    // Asking to remove the current area pauses it instead, which succeeds only in states 0 and 3.
    if (area == currentArea) {
      return pauseDownload();
    } else {
      areas.remove(area);

      area.status = 3;
      // Same idle check as enqueueArea; when idle, deletion starts at once through beginDeleting.
      if (this.state != 4) {
        queuedAreas.add(area);
      } else {
        currentArea = area;
        beginDeleting();
      }
      notifyListeners((new OfflineRequest()).setTileKeys(getAreas()).setBounds(currentArea)
          .setExcluded(getQueuedAreas()).setMinLevel(state));
      savePersistentState();
      return true;
    }
  }

  /**
   * The current area is paused. A queued deletion returns to the completed list as status 0, while
   * a queued download is simply dropped. A completed area with status 4 is removed. Any other case
   * returns false.
   */
  public synchronized boolean retryArea(OfflineArea area) {
    if (area == currentArea) {
      return pauseDownload();
    } else if (queuedAreas.contains(area)) {
      queuedAreas.remove(area);
      if (area.getStatus() == 3) {
        area.status = 0;
        areas.add(area);
      }
      notifyListeners((new OfflineRequest()).setTileKeys(getAreas()).setBounds(currentArea)
          .setExcluded(getQueuedAreas()).setMinLevel(state));
    } else if ((area.getStatus() == 4) && areas.contains(area)) {
      areas.remove(area);
      notifyListeners((new OfflineRequest()).setTileKeys(getAreas()).setBounds(currentArea)
          .setExcluded(getQueuedAreas()).setMinLevel(state));
    } else {
      return false;
    }
    return true;
  }

  public synchronized boolean startDownload() {
    // Accepted only in states 0 and 3. selectTiles(true) skips tiles up to selectedTile, so the
    // download resumes where onStarted last recorded.
    if ((state == 0) || (state == 3)) {
      currentArea.source.unsupported();
      selectTiles(true);
      beginDownloading();
      savePersistentState();
      return true;
    }
    return false;
  }

  public synchronized boolean pauseDownload() {
    if ((state == 0) || (state == 3)) {
      // Uses the same state guard as startDownload and moves to state 2 through beginDeleting.
      beginDeleting();
      savePersistentState();
      return true;
    }
    return false;
  }

  /**
   * Drains currentArea.source and queues the tiles not cached by a completed area or by an area
   * queued for deletion. skippedCount counts every uncovered tile, including those passed over
   * while resuming.
   */
  private void selectTiles(boolean resume) {
    this.skippedCount = 0;
    this.pendingTiles.clear();
    OfflineArea[] queued = (OfflineArea[]) this.queuedAreas
        .toArray(new OfflineArea[this.queuedAreas.size()]);
    // When resuming, tiles are skipped until the last selected tile is reached.
    boolean adding = !resume || this.selectedTile == null;
    while (true) {
      // The loop consumes the source until next returns null.
      MapHost tile = currentArea.source.next();
      if (tile == null) {
        break;
      }
      boolean covered = false;
      Iterator iterator = areas.iterator();
      while (iterator.hasNext()) {
        OfflineArea area = (OfflineArea) iterator.next();
        if ((area.status == 0) && (area.source.isCached(tile))) {
          covered = true;
          break;
        }
      }
      if (!covered) {
        for (OfflineArea area : queued) {
          if ((area.getStatus() == 3) && (area.source.isCached(tile))) {
            covered = true;
            break;
          }
        }
      }
      // For example, with uncovered tiles A, B, C, resume true and selectedTile B: A is counted
      // but not queued, then B and C are queued, leaving skippedCount 3 and pendingTiles B, C. If
      // selectedTile never appears, nothing is queued.
      if (!covered) {
        ++this.skippedCount;
        if (adding) {
          this.pendingTiles.add(tile);
        } else if (tile.equals(this.selectedTile)) {
          this.pendingTiles.add(tile);
          adding = true;
        }
      }
    }
  }

  private void beginDownloading() {
    // lastProgress of -1 makes the first onProgress notify unless its percent is also -1.
    this.state = 1;
    this.lastProgress = -1;
    notifyListeners((new OfflineRequest()).setMinLevel(this.state));

    this.currentArea.status = 1;
    this.host.registerListener(this, this);
  }

  /**
   * unsupported reselects tiles from the start and clears selectedTile before the host listener is
   * unregistered.
   */
  private void beginDeleting() {
    this.state = 2;
    this.lastProgress = -1;
    notifyListeners((new OfflineRequest()).setMinLevel(this.state));

    unsupported();

    this.currentArea.status = 1;
    this.host.unregisterListener(this, this);
  }

  @Override
  public int pendingCount() {
    return this.pendingTiles.size();
  }

  @Override
  public int totalCount() {
    return this.currentArea.source.totalCount();
  }

  @Override
  public boolean isCached(MapHost tile) {
    return false;
  }

  @Override
  public ProtoBuf getData() {
    return null;
  }

  @Override
  public MapHost next() {
    return (MapHost) this.pendingTiles.poll();
  }

  @Override
  public int getProgress() {
    return this.skippedCount;
  }

  @Override
  public synchronized void unsupported() {
    this.currentArea.source.unsupported();
    selectTiles(false);
    this.selectedTile = null;
  }

  @Override
  public void onStarted() {
    // peek leaves the tile in the queue while recording it as the resume point.
    this.selectedTile = ((MapHost) this.pendingTiles.peek());
  }

  /**
   * Listeners are called on the calling thread while the list lock is held. They are called from
   * a copy of the list, as a listener may remove itself when it is called.
   */
  void notifyListeners(OfflineRequest request) {
    synchronized (this.listeners) {
      for (OfflineDataListener listener
          : (List<OfflineDataListener>) Lists.newArrayList(listeners)) {
        listener.onOfflineDataUpdate(request);
      }
    }
  }

  @Override
  public void onTaskDone(Stoppable handle) {
    // Kept so onStatus can stop the task and countAreas can count it.
    this.downloadHandle = handle;
  }

  @Override
  public void onStatus(int status) {
    // Stops the running task, moves to state 3, logs the status under event type f, and broadcasts
    // a message chosen by statusMessage.
    if (downloadHandle != null) {
      downloadHandle.stop();
      downloadHandle = null;
    }

    state = 3;
    logEvent("f", stateCode(status));

    notifyListeners(new OfflineRequest().setMinLevel(state)
        .setQuery(statusMessage(status)));
    savePersistentState();
  }

  @Override
  public void onProgress(int downloaded, int remaining) {
    // Percent done in integer math; for example, downloaded 200 and remaining 50 give 100 * 150 /
    // 200 = 75. The counts are reported times 15, the same per-tile factor the labeler uses.
    int percent = 100 * (downloaded - remaining) / downloaded;
    // Notifies only when the integer percent changes.
    if (percent != lastProgress) {
      notifyListeners(
          new OfflineRequest()
          .setMinLevel(state)
          .setMaxLevel(percent)
          .setTileCount((downloaded - remaining) * 15)
          .setDataType(downloaded * 15));
      lastProgress = percent;
    }
  }

  /**
   * Returns to idle first so that removeArea starts the next deletion at once rather than requeue
   * it. Only one queued area is taken per call.
   */
  private synchronized void advanceQueue() {
    state = 4;
    currentArea = null;

    if (!queuedAreas.isEmpty()) {
      // A deletion goes through removeArea, which sees state 4 and starts it immediately.
      OfflineArea area = (OfflineArea) queuedAreas.poll();
      if (area.status == 3) {
        removeArea(area);
      } else {
        // The area was counted against the limit when it was queued, so it starts directly.
        currentArea = area;
        unsupported();
        beginDownloading();
      }
    }
  }

  private void logState(String event) {
    // Reads currentArea, so it must run before advanceQueue clears it. Logs t= the source
    // progress, n= the area count minus the current one, and c= the completed count.
    logEvent(event, "t=" + currentArea.getSource().getProgress() + "|n="
        + (countAreas() - 1) + "|c=" + areas.size());
  }

  @Override
  public synchronized void onSucceeded() {
    downloadHandle = null;
    // Other states change no areas but still broadcast and save.
    switch (state) {
    case 1:
      notifyListeners(new OfflineRequest().setMinLevel(state).setMaxLevel(
          100));

      currentArea.status = 0;
      currentArea.setLastModified(Config.getInstance().getClock().currentTimeMillis());
      areas.add(0, currentArea);

      logState("t");
      advanceQueue();
      break;
    case 2:
      // A deleted area is not added back to areas; only its file, the one ThumbnailWriter writes
      // to, is removed.
      currentArea.status = 0;
      File file = currentArea.getFile();
      if (file != null) {
        file.delete();
      }
      logState("l");
      advanceQueue();
      break;
    }
    notifyListeners(new OfflineRequest().setTileKeys(getAreas())
        .setBounds(currentArea).setExcluded(getQueuedAreas())
        .setMinLevel(state));
    savePersistentState();
  }

  @Override
  public void onFailed() {
    downloadHandle = null;
    // A failure while idle keeps state 4; any other state becomes 0, from which startDownload can
    // run again.
    if (state != 4) {
      state = 0;
    }
    notifyListeners(new OfflineRequest().setMinLevel(state));
    savePersistentState();
  }

  private static String statusMessage(int status) {
    // Statuses 1 and 5 share a message, 2 has its own, and any other status gets the default.
    switch (status) {
    case 1:
    case 5:
      return StringResources.getString(885);
    case 2:
      return StringResources.getString(859);
    }
    return StringResources.getString(882);
  }

  private static String stateCode(int status) {
    // Maps 1 through 7 to their own digit and anything else to 0 for the log.
    switch (status) {
    case 1:
      return "1";
    case 2:
      return "2";
    case 3:
      return "3";
    case 4:
      return "4";
    case 5:
      return "5";
    case 6:
      return "6";
    case 7:
      return "7";
    }
    return "0";
  }

  /**
   * Pre-increment, so ids start at 1 when nothing was loaded; for example, idCounter 7 yields 8.
   */
  final String nextId() {
    return String.valueOf(++idCounter);
  }

  public static void logEvent(String type, String params) {
    // With no delegate or controller, or no data connection, o is appended to the params, so t=5
    // becomes t=5|o and empty params become o.
    if ((AndroidGmmApplicationDelegate.getInstance() == null)
        || (AndroidGmmApplicationDelegate.getInstance().getAppController() == null)
        || (!AndroidGmmApplicationDelegate.getInstance().getAppController().getActivity()
            .hasDataConnnection())) {
      if (StringUtil.isEmpty(params)) {
        params = "o";
      } else {
        params = params + "|o";
      }

    }

    UserEventReporter.logImmediate(121, type, params);
  }
}
