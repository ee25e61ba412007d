package app.photos;

import com.google.googlenav.friend.VectorListener;

import java.util.Vector;

/**
 * Notifies PhotoListener of completed batches of photos and saves these to disk.
 */
class FriendLoadCallback implements VectorListener {

  final PhotoCache cache;
  final PhotoListener listener;

  FriendLoadCallback(PhotoCache cache, PhotoListener listener) {
    this.cache = cache;
    this.listener = listener;
  }

  @Override
  public void onItems(Vector protos) {
    final Vector photos = protos; // Already a vector of CachedPhotos.
    // Stored and notified before the disk save is scheduled, so listeners do not wait for the
    // write.
    cache.storePhotos(photos);

    cache.notifyOne(listener);
    cache.notifyListeners();

    // Only complete photos are written; CacheSaveListener then indexes them.
    new PhotoSaveToDiskTask(
        cache.worker, photos, new CacheSaveListener(cache)).start();
  }
}
