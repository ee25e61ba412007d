/*
 * Connects a disk load to PhotoCache by storing each loaded photo, storing EMPTY_PHOTO for each
 * missing one, and, when the batch ends, notifying the given listener and then every registered
 * listener.
 */
package app.photos;

import java.util.Vector;

/**
 * Stores photos loaded from disk and notifies a PhotoListener.
 */
class CacheLoadListener implements PhotoLoadListener {

  final PhotoCache cache;
  final PhotoListener listener;

  CacheLoadListener(PhotoCache cache, PhotoListener listener) {
    this.cache = cache;
    this.listener = listener;
  }

  @Override
  public void onBatchDone(Vector lastBatch) {
    cache.notifyOne(listener);
    cache.notifyListeners();
  }

  @Override
  public void onPhotoLoaded(CachedPhoto photo) {
    cache.storePhoto(photo.getId(), photo);
  }

  @Override
  public void onPhotoMissing(PhotoKey id) {
    cache.storePhoto(id.getId(), PhotoCache.EMPTY_PHOTO);
  }
}
