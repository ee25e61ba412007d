/*
 * Keeps PhotoCache's saved-photo index in step with a disk save: each saved photo's key is indexed
 * by id, the index is persisted on completion, and a failure wipes saved photos.
 */
package app.photos;

class CacheSaveListener implements PhotoSaveListener {

  private final PhotoCache cache;

  public CacheSaveListener(PhotoCache cache) {
    this.cache = cache;
  }

  @Override
  public void onPhotoSaved(CachedPhoto photo) {
    // Add the saved photo to the in-memory index.
    cache.indexedPhotos.put(photo.getId(), photo.getKey());
  }

  @Override
  public void onSaveComplete() {
    cache.saveIndex();
  }

  @Override
  public void onSaveFailed() {
    cache.clearCache();
  }
}
