package app.photos;

import com.google.common.collect.MapMaker;
import com.google.googlenav.android.UiThreadHandler;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.PreferenceStore;
import com.google.googlenav.common.util.CollectionUtil;
import com.google.googlenav.ui.friend.FriendImageKey;
import graphics.Glyph;
import task.RequestCallback;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.ConcurrentMap;

/**
 * Cache of friend photos. A {@link PhotoListener} may be notified multiple times per
 * {@link #requestPhotos} call with small batches of finished images.
 */
public class PhotoCache {

  // Stored for photos that could not be loaded.
  static final CachedPhoto EMPTY_PHOTO = new CachedPhoto(null, null, null, null, null, new Long(0));
  /**
   * Placeholder value for inFlight entries; only the presence of the key is used.
   */
  private static final Object LOCK = new Object();
  private final UiThreadHandler taskRunner;
  final RequestCallback worker;
  private final PhotoLoader loader;
  /**
   * Maps a photo id to its CachedPhoto, or to EMPTY_PHOTO when loading failed.
   */
  private final ConcurrentMap cachedPhotos;

  // Set once the saved index has been loaded. Written by LoadIndexTask on the worker thread.
  volatile boolean loaded;

  // Saved photos indexed by id.
  protected final Hashtable indexedPhotos = new Hashtable();

  // Requests waiting for the index to be loaded.
  Vector pendingRequests = new Vector();

  // Ids of photos that were requested but not yet delivered.
  private final Hashtable inFlight = new Hashtable();

  // Listeners notified of every batch.
  final Vector listeners;

  /**
   * Creates the cache and starts loading the saved index.
   */
  public PhotoCache(final UiThreadHandler taskRunner, RequestCallback worker, PhotoLoader loader) {
    this.taskRunner = taskRunner;
    this.worker = worker;
    this.loader = loader;
    // Read from the UI thread and written from worker and loader callbacks, so a concurrent map is
    // used.
    this.cachedPhotos = new MapMaker().makeMap();
    listeners = new Vector();

    // Runs on the worker, so requests made before it finishes are queued in pendingRequests.
    loadIndex();
  }

  /**
   * Returns whether any photo requests were initiated.
   *
   * @param photos The photos to request.
   * @param listener The listener to notify when photos arrive.
   */
  public boolean requestPhotos(Vector photos, PhotoListener listener) {
    boolean requested = false;

    // If not yet loaded, keep the requests around until the id index is loaded.
    if (!loaded) {
      // The listener is not kept; queued requests are replayed later with a null listener, so only
      // registered listeners hear of them.
      CollectionUtil.appendFrom(photos, 0, pendingRequests);
    } else {
      requested = fetchMissing(photos, listener);
    }

    return requested;
  }

  /**
   * Fetch any photos that are not in memory, on disk, or in a request that is in flight.
   */
  private boolean fetchMissing(Vector photos, PhotoListener listener) {
    final Vector toLoad = new Vector();
    final Vector fromDisk = new Vector();

    final int count = photos.size();
    for (int i = 0; i < count; i++) {
      final PhotoKey id = (PhotoKey) photos.elementAt(i);
      // Ids already in flight are skipped, so a duplicate within one call or across calls starts
      // only one load.
      if (!inFlight.containsKey(id.getId())) {
        final CachedPhoto photo = (CachedPhoto) cachedPhotos.get(id.getId());
        // EMPTY_PHOTO is not null, so a failed photo is not reloaded here; it goes through
        // needsReload instead.
        if (photo == null) {
          final PhotoKey indexInfo = (PhotoKey) indexedPhotos.get(id.getId());
          if (indexInfo != null) {
            // Load from disk.
            fromDisk.addElement(indexInfo);
          } else {
            // Fetch through the loader.
            toLoad.addElement(id);
          }
          // Marked before any load is scheduled so later calls skip it; storePhoto removes the
          // mark.
          inFlight.put(id.getId(), LOCK);
        } else if (needsReload(photo, id.getUrl())) {
          toLoad.addElement(id);
          inFlight.put(id.getId(), LOCK);
        }
      }
    }

    final boolean requested = !fromDisk.isEmpty() || !toLoad.isEmpty();
    if (!fromDisk.isEmpty()) {
      new LoadPhotoFromDiskTask(
          worker, fromDisk, this, new CacheLoadListener(this, listener)).start();
    }

    if (!toLoad.isEmpty()) {
      final FriendLoadCallback callback = new FriendLoadCallback(this, listener);
      loader.loadPhotos(toLoad, callback);
    }

    return requested;
  }

  /**
   * A photo needs to be reloaded when the url differs from the url of the cached photo.
   */
  private static boolean needsReload(CachedPhoto photo, String url) {
    // Example: cached null and requested "a" gives true; cached "a" and requested null gives true;
    // both null, or both "a", gives false. EMPTY_PHOTO has a null url, so it is reloaded whenever
    // a url is requested.
    return (photo == null || photo.getKey().getUrl() == null)
        ? url != null
        : (url == null || !photo.getKey().getUrl().equals(url));
  }

  /**
   * Asynchronously notify a listener that a batch of photos have finished loading.
   */
  final void notifyOne(PhotoListener listener) {
    final Vector listenersToNotify = new Vector(1);
    // Without a taskRunner the listener is called at once on the current thread, usually the
    // worker or loader thread.
    if (listener != null && taskRunner != null) {
      listenersToNotify.addElement(listener);
      taskRunner.postRunnable(new NotifyListenersTask(this, listenersToNotify), true);
    } else if (listener != null) {
      listenersToNotify.addElement(listener);
      notifyListenersOf(listenersToNotify);
    }
  }

  /**
   * Asynchronously notify all listeners that a batch of photos have finished loading.
   */
  final void notifyListeners() {
    if (taskRunner != null) {
      taskRunner.postRunnable(new NotifyAllListenersTask(this), true);
    } else {
      notifyListenersOf(listeners);
    }
  }

  void notifyListenersOf(Vector listenersToNotify) {
    final int count = listenersToNotify.size();
    for (int i = 0; i < count; i++) {
      ((PhotoListener) listenersToNotify.elementAt(i)).onChanged();
    }
  }

  void storePhotos(Vector photos) {
    final int count = photos.size();
    for (int i = 0; i < count; i++) {
      CachedPhoto photo = (CachedPhoto) photos.elementAt(i);
      if (photo != null) {
        storePhoto(photo.getId(), photo);
      }
    }
  }

  void storePhoto(Long id, CachedPhoto photo) {
    // An incomplete photo never replaces a cached one; it becomes EMPTY_PHOTO only if nothing is
    // cached. The in-flight mark is cleared either way.
    if (photo.isComplete()) {
      cachedPhotos.put(id, photo);
    } else if (!cachedPhotos.containsKey(id)) {
      // We don't want to overwrite non empty photo.
      cachedPhotos.put(id, EMPTY_PHOTO);
    }

    // Stop tracking the request.
    inFlight.remove(id);
  }

  public int getSize() {
    int size = 0;
    for (final CachedPhoto photo : (Collection<CachedPhoto>) cachedPhotos.values()) {
      // EMPTY_PHOTO holds no images and counts as zero.
      size += photo == EMPTY_PHOTO ? 0 : photo.getSize();
    }
    return size;
  }

  public void addListener(PhotoListener listener) {
    listeners.addElement(listener);
  }

  public void removeListener(PhotoListener listener) {
    listeners.removeElement(listener);
  }

  /**
   * Saves a copy of the in-memory index to the PreferenceStore on the worker. All entries in the
   * in-memory index will be persisted.
   */
  final void saveIndex() {
    // Copy the index entries.
    final Vector photos = new Vector();
    // Hashtable locks on itself, so holding its lock keeps puts out while the copy is taken; the
    // task then works on the snapshot.
    synchronized (indexedPhotos) {
      final Enumeration keys = indexedPhotos.elements();
      while (keys.hasMoreElements()) {
        photos.addElement(keys.nextElement());
      }
    }
    new SaveIndexTask(this, worker, photos).start();
  }

  /**
   * get the cached image by an imageKey
   *
   * @param imageKey contains information which photo and which size to choose
   */
  public Glyph getImage(FriendImageKey imageKey) {

    // Null for an unknown id, a failed photo, or an unknown size code.
    CachedPhoto photo = getPhoto(imageKey.getFriendId());
    if (photo != null && photo != EMPTY_PHOTO) {
      // Size codes 0 to 3 run from tiny to large.
      switch(imageKey.getSize()) {
        case 0:
          return photo.getTinyImage();
        case 1:
          return photo.getSmallImage();
        case 2:
          return photo.getMediumImage();
        case 3:
          return photo.getLargeImage();
        default:
          return null;
      }
    }
    return null;
  }

  public CachedPhoto getPhoto(Long friendId) {
    return (CachedPhoto) cachedPhotos.get(friendId);
  }

  private void loadIndex() {
    new LoadIndexTask(this, worker).start();
  }

  final void clearCache() {
    // Removes the in-memory index, the saved index and every stored photo; photos already in
    // memory stay.
    indexedPhotos.clear();
    final PreferenceStore prefs = Config.getInstance().getPreferenceStore();
    prefs.remove("PROTO_CLIENT_SAVED_PHOTO_CACHE");
    prefs.removeWithPrefix("PHOTO_");
  }
}
