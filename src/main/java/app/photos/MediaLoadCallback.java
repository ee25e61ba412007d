/*
 * Stores each photo delivered by a PhotoLoader under its full PhotoKey, then posts one
 * MediaNotifyTask through the cache's UiThreadHandler, so the listener hears once per delivered
 * batch.
 */
package app.photos;

import com.google.googlenav.friend.VectorListener;

import java.util.Vector;

class MediaLoadCallback implements VectorListener {

  final MediaPhotoCache cache;
  final PhotoListener listener;

  MediaLoadCallback(MediaPhotoCache cache, PhotoListener listener) {
    this.cache = cache;
    this.listener = listener;
  }

  @Override
  public void onItems(Vector photos) {
    for (CachedPhoto photo : (Vector<CachedPhoto>) photos) {
      cache.photos.put(photo.getKey(), photo);
    }

    cache.taskRunner.postRunnable(new MediaNotifyTask(this), true);
  }
}
