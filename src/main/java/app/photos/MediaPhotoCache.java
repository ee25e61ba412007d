package app.photos;

import com.google.common.collect.Maps;
import com.google.googlenav.android.UiThreadHandler;

import java.util.Map;
import java.util.Vector;

public class MediaPhotoCache {

  private final PhotoLoader loader;
  /**
   * Keyed by the whole PhotoKey, so the same id with a different url is a separate entry.
   */
  final Map photos;

  final UiThreadHandler taskRunner;

  /**
   * Creates a cache which loads photos through the given loader.
   */
  public MediaPhotoCache(PhotoLoader loader, UiThreadHandler taskRunner) {
    this.loader = loader;
    this.taskRunner = taskRunner;

    photos = Maps.newHashMap();
  }

  /**
   * Load photos and notifies the {@link PhotoListener} when they arrive.
   */
  public void loadPhotos(Vector protos, PhotoListener listener) {
    // Collect the photos that are not cached yet.
    Vector missing = new Vector<>();
    for (PhotoKey key : (Vector<PhotoKey>) protos) {
      // Keys being loaded are not tracked, so a repeat request before arrival loads the photo
      // again.
      if (!photos.containsKey(key)) {
        missing.add(key);
      }
    }

    // When everything is cached nothing is loaded and the listener is not called.
    if (!missing.isEmpty()) {
      loader.loadPhotos(missing, new MediaLoadCallback(this, listener));
    }
  }

  /**
   * Attempt to retrieve a photo.
   */
  public CachedPhoto getPhoto(PhotoKey key) {
    return (CachedPhoto) photos.get(key);
  }
}
