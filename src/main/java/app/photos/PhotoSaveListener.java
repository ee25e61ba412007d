package app.photos;

/**
 * A listener for photo saving.
 */
interface PhotoSaveListener {

  /**
   * A photo was saved.
   *
   * @param photo The saved photo
   */
  void onPhotoSaved(CachedPhoto photo);

  /**
   * All complete photos of the task were saved.
   */
  void onSaveComplete();

  /**
   * Saving a photo failed; the remaining photos of the task are not saved.
   */
  void onSaveFailed();
}
