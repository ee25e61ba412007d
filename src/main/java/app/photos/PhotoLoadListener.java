package app.photos;

import java.util.Vector;

/**
 * Called from the thread running the load; onBatchDone follows all per-photo calls.
 */
public interface PhotoLoadListener {
  /**
   * Received a batch of CachedPhotos all at once. Called once at the end of a load.
   *
   * @param lastBatch The photos that were loaded.
   */
  void onBatchDone(Vector lastBatch);

  /**
   * Received a CachedPhoto.
   *
   * @param photo The loaded photo
   */
  void onPhotoLoaded(CachedPhoto photo);

  /**
   * No photo was found for the given ID. This method should mark the photo as empty so it is not
   * later requested.
   *
   * @param id The key of the missing photo
   */
  void onPhotoMissing(PhotoKey id);
}
