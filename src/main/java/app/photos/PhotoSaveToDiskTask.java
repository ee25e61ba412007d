/*
 * Writes each complete photo to the preference store under "PHOTO_" plus its id, the record the
 * disk loader reads back, and reports each success to the listener. Incomplete photos are skipped
 * without notice.
 */
package app.photos;

import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.PreferenceStore;
import log.Logger;
import task.RequestCallback;
import task.TaskRunner;

import java.io.IOException;
import java.util.Vector;

class PhotoSaveToDiskTask extends TaskRunner {

  private final Vector photos;
  private final PhotoSaveListener listener;

  public PhotoSaveToDiskTask(RequestCallback worker, Vector photos,
      PhotoSaveListener listener) {
    super(worker);
    this.photos = photos;
    this.listener = listener;
  }

  @Override
  public void execute() {
    final PreferenceStore prefs = Config.getInstance().getPreferenceStore();

    final int count = photos.size();
    for (int i = 0; i < count; i++) {
      CachedPhoto photo = (CachedPhoto) photos.elementAt(i);
      if(!photo.isComplete()) {
        continue;
      }
      try {
        int size = prefs.writePreference(
            photo.toProto().toByteArray(), "PHOTO_" + photo.getId());
        // A size of zero or less counts as a failed write.
        if (size <= 0) {
          throw new IOException("write failed, error Code:" + size);
        }
        listener.onPhotoSaved(photo);
      } catch (IOException e) {
        Logger.logException(
            "FLASH-PhotoSaveToDiskTask can't savePHOTO_" +
            photo.getId(), e);
        // The first failure stops the task, so onSaveComplete is not called and later photos stay
        // unsaved.
        listener.onSaveFailed();
        return;
      }
    }
    listener.onSaveComplete();
  }
}
